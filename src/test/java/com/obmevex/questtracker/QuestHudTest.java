/*
 * Drives the quest HUD through the host client: each test joins hud.test with the HUD at (5, 5),
 * scale 1 and tab 0, and leave turns the HUD back on. The tests check which tab shows which
 * counters, clicking a tab and dragging the HUD or its right edge with a class_408 screen open,
 * and hiding the HUD through showQuestHud.
 */
package com.obmevex.questtracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class QuestHudTest {
    private final class_310 client = Host.client();
    /**
     * The mod's static data, shared with other test classes, so join and leave reset what these
     * tests change.
     */
    private final QuestData data = CosmicQuestTrackerClient.data;

    @BeforeEach
    void join() {
        client.joinServer("hud.test", "Steve");
        data.hudX = 5;
        data.hudY = 5;
        data.hudScale = 1f;
        data.activeTab = 0;
    }

    @AfterEach
    void leave() {
        data.showQuestHud = true;
        client.disconnect();
    }

    @Test
    void drawsIslandCountersAndSwitchesToAdventureOnTabClick() {
        client.receiveGameMessage("Mythic Quest Complete!");
        client.receiveGameMessage("Heroic Chest Dropped!");
        List<String> island = Host.texts(client.renderFrame());
        assertTrue(island.stream().anyMatch(t -> t.startsWith("Time: ")));
        assertTrue(island.containsAll(List.of("Total Quest: 1", "Mythic Quest: 1", "Shamrock Mask: 0", "Basic: 0", "+1 Max: 0")));
        // A chest drop counts on the Adventure tab only, so the Island tab must not list it.
        assertFalse(island.contains("Heroic Chest: 1"));

        client.method_1507(new class_408(""));
        class_332.Drawn tab = Host.find(client.renderFrame(), "Adventure");
        client.click(tab.x1() + 2, tab.y1() + 2, 0);
        assertEquals(1, data.activeTab);
        List<String> adventure = Host.texts(client.renderFrame());
        assertTrue(adventure.containsAll(List.of("Total Chest: 1", "Heroic Chest: 1", "=== System Override ===", "Mythic Chest: 0")));
        assertFalse(adventure.contains("Total Quest: 1"));
    }

    @Test
    void dragMovesEdgeScalesWithinBoundsAndItStaysOnScreen() {
        client.method_1507(new class_408(""));
        class_332.Drawn line = Host.find(client.renderFrame(), "Basic Quest: 0");
        // Grabbed 3 px into the line and moved 100 right and 50 down, so hudX goes 5 + 100 = 105
        // and hudY 5 + 50 = 55.
        client.click(line.x1() + 3, line.y1() + 3, 0);
        client.moveMouse(line.x1() + 103, line.y1() + 53);
        client.renderFrame();
        client.release(line.x1() + 103, line.y1() + 53, 0);
        assertEquals(105, data.hudX);
        assertEquals(55, data.hudY);

        // right edge dragged far right: scale stops at 3x, and the tall HUD is kept at the top of the screen
        class_332.Drawn background = client.renderFrame().drawn.get(0);
        client.click(background.x2(), 100, 0);
        client.moveMouse(2000, 100);
        client.renderFrame();
        assertEquals(3f, data.hudScale);
        assertEquals(12, data.hudY);
        // and dragged past the left edge: scale stops at 0.5x
        client.moveMouse(-500, 100);
        client.renderFrame();
        client.release(-500, 100, 0);
        assertEquals(0.5f, data.hudScale);
        // Only a 2 px margin is checked here, not an exact position.
        assertTrue(data.hudX >= 2 && data.hudY >= 2);
    }

    @Test
    void toggledOffDrawsNothing() {
        data.showQuestHud = false;
        assertFalse(Host.texts(client.renderFrame()).contains("Island"));
    }
}
