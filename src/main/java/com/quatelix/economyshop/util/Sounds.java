/*
 * Plays the GUI feedback sounds. Each public method is a one-line wrapper that passes a fixed
 * sound to play, which plays it at the player's own location.
 */
package com.quatelix.economyshop.util;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * The GUI feedback sounds, each played to the one player only.
 */
public final class Sounds {

    private Sounds() {
    }

    public static void click(Player player) { play(player, Sound.UI_BUTTON_CLICK); }
    public static void pageTurn(Player player) { play(player, Sound.ITEM_BOOK_PAGE_TURN); }
    public static void cancel(Player player) { play(player, Sound.BLOCK_NOTE_BLOCK_BASS); }
    public static void closeInventory(Player player) { play(player, Sound.BLOCK_CHEST_CLOSE); }
    public static void error(Player player) { play(player, Sound.ENTITY_VILLAGER_NO); }
    public static void purchaseSuccess(Player player) { play(player, Sound.ENTITY_PLAYER_LEVELUP); }
    public static void sellSuccess(Player player) { play(player, Sound.ENTITY_EXPERIENCE_ORB_PICKUP); }

    private static void play(Player player, Sound sound) {
        // A volume and pitch of 1 play the sound at normal loudness and pitch. All seven sounds
        // use these same values.
        player.playSound(player.getLocation(), sound, 1f, 1f);
    }
}
