package com.obmevex.questtracker;

import java.util.Locale;

/**
 * Static case-insensitive substring checks on nametag text.
 */
public final class NametagFilter {

    private NametagFilter() {}

    // ── Autobot nametag detection ────────────────────────────────────────

    /** Lower-case substrings that identify autobot nametags. */
    private static final String[] AUTOBOT_NAMES = {
            "auto slayer",
            "auto miner",
            "auto harvester",
            "auto recycler",
            "auto bundler",
            "auto sell",
            "auto fisher",
            "auto smelting",
            "auto crafter"
    };

    /**
     * Returns {@code true} if the given nametag text matches any known autobot
     * nametag.  The comparison is case-insensitive and uses substring matching
     * so that surrounding prefix/suffix characters do not prevent a match.
     */
    public static boolean isAutobotName(String name) {
        // Null and empty names never match.
        if (name == null || name.isEmpty()) return false;
        String lower = name.toLowerCase(Locale.ROOT);
        for (String bot : AUTOBOT_NAMES) {
            // Any hit counts. For example, "[Auto Miner] Lv 2" matches "auto miner".
            if (lower.contains(bot)) return true;
        }
        return false;
    }

    // ── Adventure mob name detection ─────────────────────────────────────

    /**
     * @return {@code true} if the name contains "marauder", case-insensitively
     */
    public static boolean isAdventureMobName(String name) {
        if (name == null || name.isEmpty()) return false;
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.contains("marauder");
    }
}
