/*
 * Drives the shared client through joining a server, receiving game and chat messages and
 * disconnecting, then reads the per-world JSON file saved under Host.configDir() to check its
 * counters. Each test joins under its own world name and disconnects at its end.
 */
package com.obmevex.questtracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ChatTrackingTest {

    /**
     * Parses <world>.json from the config folder; Files.readString throws if that file was never
     * written.
     */
    private static JsonObject saved(String world) throws Exception {
        return JsonParser.parseString(Files.readString(Host.configDir().resolve(world + ".json"))).getAsJsonObject();
    }

    @Test
    void gameAndChatMessagesRaiseTheirCountersAndAreSaved() throws Exception {
        Host.client().joinServer("chat.test", "Steve");
        Host.client().receiveGameMessage("[Quests] Elite Quest Complete!");
        Host.client().receiveChatMessage("Server", "Legendary Domino Relay finished");
        Host.client().receiveGameMessage("You found a Minor Gem!");
        Host.client().receiveGameMessage("BONUS REWARD: Shamrock Mask");
        Host.client().receiveGameMessage("Godly Chest Dropped!");
        Host.client().receiveGameMessage("System Override: Mythic Chest unlocked");

        JsonObject saved = saved("chat.test");
        // Each of the six messages above raises exactly one counter; the counter name is the
        // assertion message, so a failure says which one.
        for (String counter : new String[]{"eliteQuest", "legendaryDomino", "minorGem", "shamrockMask", "godlyChest", "mythicChestSO"}) {
            assertEquals(1, saved.get(counter).getAsInt(), counter);
        }
        // Counters that no message named stay at zero, and the System Override line counts only as
        // mythicChestSO, not as mythicChest.
        assertEquals(0, saved.get("basicQuest").getAsInt());
        assertEquals(0, saved.get("mythicChest").getAsInt());
        Host.client().disconnect();
    }

    @Test
    void firstTierWinsSystemOverrideGoesToItsCountersAndNoTierSavesNothing() throws Exception {
        Host.client().joinServer("rules.test", "Steve");
        Path file = Host.configDir().resolve("rules.test.json");
        Host.client().receiveGameMessage("Quest Complete!");
        Host.client().receiveGameMessage("A chest dropped nearby");
        // Neither line names a tier, so no counter moves and the world's file is not created.
        assertFalse(Files.exists(file), "a message with no tier saves nothing");

        // Both Basic and Elite appear but only basicQuest rises; the System Override line raises
        // heroicChestSO while heroicChest stays 0.
        Host.client().receiveGameMessage("Basic and Elite Quest complete");
        Host.client().receiveGameMessage("System Override! Heroic Chest dropped");
        assertTrue(Files.exists(file));
        JsonObject saved = saved("rules.test");
        assertEquals(1, saved.get("basicQuest").getAsInt());
        assertEquals(0, saved.get("eliteQuest").getAsInt());
        assertEquals(1, saved.get("heroicChestSO").getAsInt());
        assertEquals(0, saved.get("heroicChest").getAsInt());
        Host.client().disconnect();
    }
}
