/*
 * Checks the player list HUD in one frame. The player's own name and the filtered ALT_ACCOUNT,
 * which also hides alt_account, are left out, and the other eleven names follow the count header
 * in sorted order, ten to a column.
 */
package com.obmevex.questtracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class PlayerListHudTest {

    @Test
    void listsOtherPlayersSortedWithoutSelfOrFilteredInColumnsOfTen() {
        QuestData data = CosmicQuestTrackerClient.data;
        data.filteredPlayers.add("ALT_ACCOUNT");
        data.playerHudX = 5;
        data.playerHudY = 150;
        data.playerHudScale = 1f;
        Host.client().joinServer("players.test", "Steve", "kate", "Bob", "alt_account",
                "p01", "p02", "p03", "p04", "p05", "p06", "p07", "p08", "p09");
        class_332 frame = Host.client().renderFrame();
        Host.client().disconnect();
        // Cleared because data is the mod's shared static, which the other test classes read too.
        data.filteredPlayers.clear();

        class_332.Drawn header = Host.find(frame, "Online Players: 11");
        List<class_332.Drawn> names = frame.drawn.subList(frame.drawn.indexOf(header) + 1, frame.drawn.size()).stream()
                .takeWhile(d -> d.kind().equals("text")).toList();
        assertEquals(List.of("Bob", "kate", "p01", "p02", "p03", "p04", "p05", "p06", "p07", "p08", "p09"),
                names.stream().map(class_332.Drawn::text).toList());
        assertFalse(names.stream().anyMatch(d -> d.text().equals("Steve")));
        // ten to a column: the eleventh name starts a second column, on the first row
        assertEquals(names.get(0).y1(), names.get(10).y1());
        // At 6 px per character, kate's 4 × 6 = 24 px plus a 6 px gap puts column two 30 px right
        // of the header.
        assertEquals(header.x1() + "kate".length() * 6 + 6, names.get(10).x1()); // widest name of the first column, then the gap
        assertEquals(names.get(9).y1(), names.get(0).y1() + 90);
    }
}
