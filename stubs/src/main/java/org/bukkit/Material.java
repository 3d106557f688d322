// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit;

/** The materials that the plug-in, its bundled shop.yml and its tests name. */
public enum Material {
    AIR, STONE, COBBLESTONE, DIRT, GRASS_BLOCK, SAND, GLASS, OAK_LOG, OAK_PLANKS, TORCH, CHEST,
    SHULKER_BOX, COAL, IRON_INGOT, GOLD_INGOT, DIAMOND, EMERALD, WHEAT, BREAD, APPLE, COOKED_BEEF,
    ARROW, BOW, IRON_SWORD, IRON_PICKAXE, DIAMOND_SWORD, DIAMOND_PICKAXE, IRON_HELMET, BARRIER,
    LIME_CONCRETE, GRAY_STAINED_GLASS_PANE, BLACK_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE,
    LIME_STAINED_GLASS_PANE
}
