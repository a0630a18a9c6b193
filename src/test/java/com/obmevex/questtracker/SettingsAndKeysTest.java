/*
 * Tests the settings screen and the two key bindings through the host client. clickText renders a
 * fresh frame, finds the text and clicks 1 px inside it, so each click follows the latest layout.
 * settings() reads settings.json, while counters go to the world file settings.test.json. The
 * tests cover the menu key being ignored while another screen is open, each button's effect and
 * save, the player filter's rules, and the reset key acting only with no screen open.
 */
package com.obmevex.questtracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_408;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsAndKeysTest {
    private final class_310 client = Host.client();
    /**
     * The mod's static data, read by other classes too, so this class clears the filter list and
     * leaves every toggle ON.
     */
    private final QuestData data = CosmicQuestTrackerClient.data;

    @BeforeEach
    void join() { client.joinServer("settings.test", "Steve"); }

    @AfterEach
    void leave() { client.disconnect(); }

    private void clickText(String text) {
        class_332.Drawn drawn = Host.find(client.renderFrame(), text);
        client.click(drawn.x1() + 1, drawn.y1() + 1, 0);
    }

    private String settings() throws Exception { return Files.readString(Host.configDir().resolve("settings.json")); }

    @Test
    void openMenuKeyOpensSettingsWhoseButtonsActAndSave() throws Exception {
        client.method_1507(new class_408(""));
        // Pressed with a class_408 screen open, the menu key must leave that screen in place.
        client.pressKey(341);
        client.renderFrame();
        assertInstanceOf(class_408.class, client.field_1755);
        client.method_1507(null);
        client.pressKey(341);
        client.renderFrame();
        assertInstanceOf(QuestSettingsScreen.class, client.field_1755);

        data.basicQuest = 3;
        clickText("Reset All Counters");
        assertEquals(0, data.basicQuest);
        // Counters belong to the joined world, so the reset is saved to settings.test.json, not to
        // settings.json.
        assertTrue(Files.readString(Host.configDir().resolve("settings.test.json")).contains("\"basicQuest\": 0"));

        data.hudX = 100;
        data.playerHudScale = 2f;
        data.petHudY = 200;
        clickText("Reset Tracker Position");
        clickText("Reset Player List Position");
        clickText("Reset Pet HUD Position");
        assertEquals(5, data.hudX);
        assertEquals(1f, data.playerHudScale);
        // Each reset button restores its own HUD's default: tracker x 5, player list scale 1, pet
        // HUD y 60.
        assertEquals(60, data.petHudY);

        // Pairs of button label and settings.json key; each toggle starts ON and is clicked twice,
        // so it also ends ON.
        String[][] toggles = {{"Tracker", "showQuestHud"}, {"Players", "showPlayerHud"}, {"Bot Nametags", "showAutobotNametags"},
                {"Mob Nametags", "showAdventureMobNametags"}, {"Pet HUD", "showPetHud"}};
        for (String[] toggle : toggles) {
            clickText(toggle[0] + ": ON");
            assertTrue(Host.texts(client.renderFrame()).contains(toggle[0] + ": OFF"));
            // toggle[1] is the failure message, naming the key that did not save.
            assertTrue(settings().contains("\"" + toggle[1] + "\": false"), toggle[1]);
            clickText(toggle[0] + ": OFF");
            assertTrue(settings().contains("\"" + toggle[1] + "\": true"), toggle[1]);
        }

        clickText("Done");
        assertNull(client.field_1755);
    }

    @Test
    void playerFilterAddsIgnoringBlankAndDuplicatesRemovesAndScrolls() throws Exception {
        client.method_1507(new QuestSettingsScreen(data));
        // The filter's text box is the first class_342 among the children given by method_25396.
        class_342 field = (class_342) client.field_1755.method_25396().stream().filter(c -> c instanceof class_342).findFirst().orElseThrow();
        // "   " is skipped as blank and GRIEFER as a duplicate of Griefer when case is ignored, so
        // five names remain, in the order added.
        for (String name : new String[]{"   ", "Griefer", "GRIEFER", "alt1", "alt2", "alt3", "alt4"}) {
            field.method_1852(name);
            clickText("Add");
        }
        assertEquals(List.of("Griefer", "alt1", "alt2", "alt3", "alt4"), data.filteredPlayers);
        assertEquals("", field.method_1882());
        assertTrue(settings().contains("\"alt4\""));

        class_332.Drawn first = Host.find(client.renderFrame(), "Griefer");
        // One scroll step of -1 moves the list down a row: Griefer leaves view and "^" shows there
        // is more above.
        client.scroll(first.x1() + 2, first.y1() + 2, -1);
        List<String> shown = Host.texts(client.renderFrame());
        assertFalse(shown.contains("Griefer"));
        assertTrue(shown.containsAll(List.of("alt1", "alt4", "^")));

        class_332.Drawn alt1 = Host.find(client.renderFrame(), "alt1");
        client.click(alt1.x1() + 101, alt1.y1() + 2, 0); // its X
        assertEquals(List.of("Griefer", "alt2", "alt3", "alt4"), data.filteredPlayers);
        assertFalse(settings().contains("\"alt1\""));
        data.filteredPlayers.clear();
        client.method_1507(null);
    }

    @Test
    void resetKeyOnceBoundZeroesCountersWithNoScreenOpen() throws Exception {
        CosmicKeybinds.resetCounters.setBoundKey(class_3675.class_307.field_1668.method_1447(82));
        client.receiveGameMessage("Godly Quest Complete!");
        client.method_1507(new class_408(""));
        client.pressKey(82);
        client.renderFrame();
        assertEquals(1, data.godlyQuest);

        client.method_1507(null);
        client.pressKey(82);
        client.renderFrame();
        // With no screen open, the same press zeroes godlyQuest and saves it to the world file.
        assertEquals(0, data.godlyQuest);
        assertTrue(Files.readString(Host.configDir().resolve("settings.test.json")).contains("\"godlyQuest\": 0"));
    }
}
