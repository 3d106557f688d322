package com.quatelix.economyshop.util;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

/**
 * Turns the '&' colour codes of the configs and the code's own strings into chat text.
 */
public final class Text {

    private Text() {
    }

    /**
     * "&aHi" gives "\u00a7aHi", the section-sign form that chat messages use.
     */
    public static String color(String text) {
        return text.replaceAll("&([0-9a-fk-or])", "\u00a7$1");
    }

    public static Component component(String text) {
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }
}
