/*
 * Turns an upper-case, underscore-separated constant name into words with an initial capital.
 */
package com.quatelix.economyshop.util;

import java.util.Locale;

/**
 * Readable names for material constants.
 */
public final class MaterialCatalog {

    private MaterialCatalog() {
    }

    /**
     * DIAMOND_SWORD gives "Diamond Sword".
     */
    public static String prettify(String name) {
        StringBuilder out = new StringBuilder();
        // Empty pieces from leading or doubled underscores are skipped, so "_A__B" gives "A B"
        // with one space.
        for (String word : name.toLowerCase(Locale.ROOT).split("_")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }
}
