// Stand-in for the Paper server API, written from EconomyShop's calls; not the real server.
package org.bukkit;

public enum Sound {
    UI_BUTTON_CLICK, ITEM_BOOK_PAGE_TURN, BLOCK_NOTE_BLOCK_BASS, BLOCK_CHEST_CLOSE,
    ENTITY_VILLAGER_NO, ENTITY_PLAYER_LEVELUP, ENTITY_EXPERIENCE_ORB_PICKUP
}
