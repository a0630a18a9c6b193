/*
 * Checks the pet HUD: frameWithPet puts a Host.pet item in slot 4 of the inventory, with a use
 * time set usedAgo plus 500 ms in the past, renders twice and returns the second frame to inspect.
 * The one test goes from an expired pet to a fresh one, then through its timer colour bands, and
 * ends with field_1842 hiding the HUD.
 */
package com.obmevex.questtracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PetHudTest {
    private final class_310 client = Host.client();

    @BeforeEach
    void join() { client.joinServer("pets.test", "Steve"); }

    @AfterEach
    void leave() {
        // Reset here so the field_1842 set in the test cannot hide the HUD in later tests.
        client.field_1690.field_1842 = false;
        client.disconnect();
    }

    private class_332 frameWithPet(String petType, long usedAgo) {
        class_1661 inventory = client.field_1724.method_31548();
        // The extra 500 ms keeps times off whole seconds, so a pet used 90 s ago is expected as 1m
        // 29s.
        inventory.method_5447(4, Host.pet(class_1802.field_8575, petType, System.currentTimeMillis() - usedAgo - 500));
        client.renderFrame(); // the tick sees the pet was used
        return client.renderFrame();
    }

    @Test
    void justUsedPetShowsItsEffectWithTimeColouredByTimeLeftAndNothingOtherwise() {
        // used long ago: its effect has ended; an item that isn't a known pet starts none
        client.field_1724.method_31548().method_5447(5, Host.pet(class_1802.field_8575, "UNKNOWN_PET", System.currentTimeMillis()));
        assertFalse(Host.texts(frameWithPet("CHAOS_COW", 3_600_000)).stream().anyMatch(t -> t.contains("[Lvl")));

        class_332 frame = frameWithPet("MINER_MATT", 0);
        assertTrue(Host.texts(frame).containsAll(List.of("Miner Matt [Lvl 3]", "Boosts mining")));
        assertEquals(0xFF55FF55, Host.find(frame, "2m 59s").color());
        assertTrue(frame.drawn.stream().anyMatch(d -> d.kind().equals("item") && d.text().equals("minecraft:player_head")));

        assertEquals(0xFFFFFF55, Host.find(frameWithPet("FISHERMAN_FRED", 90_000), "1m 29s").color());
        assertEquals(0xFFFF5555, Host.find(frameWithPet("DIRE_WOLF", 170_000), "9s").color());
        // DIRE_WOLF is still the pet used last, so this plain frame keeps its description.
        assertTrue(Host.texts(client.renderFrame()).contains("Summons wolves"));

        client.field_1690.field_1842 = true; // F1
        assertFalse(Host.texts(client.renderFrame()).contains("Miner Matt [Lvl 3]"));
    }
}
