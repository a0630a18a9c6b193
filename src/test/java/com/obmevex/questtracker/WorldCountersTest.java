/*
 * Checks per-world storage. Counters are saved on disconnect to a file named from the server
 * address or world name and reloaded on rejoin, while HUD settings stay in the shared
 * settings.json. Unparsable files keep the defaults and print an error to System.err.
 */
package com.obmevex.questtracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class WorldCountersTest {

    @Test
    void eachWorldKeepsItsOwnCountersAndSettingsStayInSettingsJson() throws Exception {
        QuestData data = CosmicQuestTrackerClient.data;
        Host.client().joinServer("Play.Example.NET:25565", "Steve");
        Host.client().receiveGameMessage("Basic Quest Complete!");
        Host.client().disconnect();
        // Play.Example.NET:25565 is lowercased and its colon turned into an underscore.
        assertTrue(Files.readString(Host.configDir().resolve("play.example.net_25565.json")).contains("\"basicQuest\": 1"));

        Host.client().joinSingleplayer("My World!", "Steve");
        // A new world starts from zero, not from the server's counters.
        assertEquals(0, data.basicQuest);
        Host.client().receiveGameMessage("You found a Max Gem!");
        data.hudX = 42;
        Host.client().disconnect();
        // My World! becomes my_world_: the space and the ! each turn into _.
        assertTrue(Files.readString(Host.configDir().resolve("my_world_.json")).contains("\"maxGem\": 1"));

        Host.client().joinServer("Play.Example.NET:25565", "Steve");
        assertEquals(1, data.basicQuest);
        assertEquals(0, data.maxGem);
        // hudX is a setting, so the 42 set in the world survives in settings.json.
        assertEquals(42, QuestData.load().hudX);
        Host.client().disconnect();
    }

    @Test
    void unreadableSettingsOrWorldFileKeepsDefaultsAndPrintsAnError() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            Files.createDirectories(Host.configDir());
            // A string where hudX needs a number fails the load, so the default 5 stays.
            Files.writeString(Host.configDir().resolve("settings.json"), "{\"hudX\": \"left\"}");
            assertEquals(5, QuestData.load().hudX);

            Files.writeString(Host.configDir().resolve("broken.test.json"), "{\"basicQuest\": [");
            Host.client().joinServer("broken.test", "Steve");
            assertEquals(0, CosmicQuestTrackerClient.data.basicQuest);
            Host.client().disconnect();
        } finally {
            // Restored in finally so a failed assert cannot leave System.err captured.
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("[CosmicSky] Failed to load settings"));
        assertTrue(printed.toString().contains("[CosmicSky] Failed to load world data for broken.test"));
    }
}
