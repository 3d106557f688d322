/*
 * Builds one icon stack. The constructor takes the stack's meta, name and lore change that meta,
 * and build writes it back onto the stack and returns the stack. Calls can be chained because each
 * setter returns the builder.
 */
package com.quatelix.economyshop.util;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Fluent builder for GUI icons; name and lore take '&' colour codes.
 */
public class ItemBuilder {

    private final ItemStack stack;
    /**
     * getItemMeta gives a copy, so name and lore have no effect until build sets the meta back on
     * the stack.
     */
    private final ItemMeta meta;

    public ItemBuilder(Material material) {
        this.stack = new ItemStack(material);
        this.meta = stack.getItemMeta();
    }

    public ItemBuilder name(String name) {
        meta.displayName(Text.component(name));
        return this;
    }

    public ItemBuilder lore(List<String> lines) {
        // Each line goes through Text.component, which turns '&' codes into colours. A second call
        // replaces the earlier lore rather than adding to it.
        meta.lore(lines.stream().map(Text::component).toList());
        return this;
    }

    public ItemBuilder lore(String... lines) {
        return lore(List.of(lines));
    }

    public ItemStack build() {
        // build returns the same stack object each time it is called; it never makes a new one.
        stack.setItemMeta(meta);
        return stack;
    }
}
