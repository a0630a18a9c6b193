/*
 * Checks that the two nametag settings in QuestData hide only the names they target. class_877's
 * method_3878 is asked about named class_1531 entities, and class_922's method_4055 about
 * class_1308 and class_1657 ones, each at 4, before and after a setting is turned off.
 * NametagFilter's name matchers are also tested directly. Because data is the static one from
 * CosmicQuestTrackerClient, each test puts both settings back to true afterwards.
 */
package com.obmevex.questtracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_877;
import net.minecraft.class_922;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NametagTest {
    private final QuestData data = CosmicQuestTrackerClient.data;

    private static <T extends class_1297> T named(T entity, String name) {
        entity.method_5665(class_2561.method_43470(name));
        return entity;
    }

    @AfterEach
    void restore() {
        // Restoring runs even when a test fails, so hidden labels never carry over into the next
        // test.
        data.showAutobotNametags = true;
        data.showAdventureMobNametags = true;
    }

    @Test
    void botNametagsOffHidesAutobotArmorStandLabelsOnly() {
        class_877 renderer = new class_877();
        class_1531 miner = named(new class_1531(), "Auto Miner"), crafter = named(new class_1531(), "[Auto Crafter] x3"),
                shop = named(new class_1531(), "Shop");
        // With the setting on, even an autobot's name is shown.
        assertTrue(renderer.method_3878(miner, 4));

        data.showAutobotNametags = false;
        assertFalse(renderer.method_3878(miner, 4));
        // [Auto Crafter] x3 is hidden too, since the name only has to contain a listed bot name.
        assertFalse(renderer.method_3878(crafter, 4));
        // Shop contains no bot name and stays visible.
        assertTrue(renderer.method_3878(shop, 4));
    }

    @Test
    void mobNametagsOffHidesMarauderMobsButNotPlayers() {
        class_922 renderer = new class_922();
        class_1308 marauder = named(new class_1308(), "Marauder Captain");
        class_1657 player = named(new class_1657(new GameProfile(UUID.randomUUID(), "x")), "Marauder Captain");
        assertTrue(renderer.method_4055(marauder, 4));

        data.showAdventureMobNametags = false;
        assertFalse(renderer.method_4055(marauder, 4));
        // A class_1657 with the same Marauder name stays visible, as does a class_1308 named
        // Zombie.
        assertTrue(renderer.method_4055(player, 4));
        assertTrue(renderer.method_4055(named(new class_1308(), "Zombie"), 4));
    }

    @Test
    void autobotNamesMatchCaseInsensitiveSubstringsOfTheKnownList() {
        String[] bots = {"auto slayer", "AUTO MINER", "Auto Harvester", "auto recycler", "auto bundler", "Auto Sell Chest",
                "auto fisher", "auto smelting", "§6Auto Crafter"};
        for (String bot : bots) assertTrue(NametagFilter.isAutobotName(bot), bot);
        // Auto Miner is not a substring of Automatic Miner, so this is no bot name.
        assertFalse(NametagFilter.isAutobotName("Automatic Miner"));
        assertFalse(NametagFilter.isAutobotName(""));
        // Empty and null names count as no bot, and null does not throw.
        assertFalse(NametagFilter.isAutobotName(null));
        assertEquals(true, NametagFilter.isAdventureMobName("the MARAUDER"));
        assertFalse(NametagFilter.isAdventureMobName(null));
    }
}
