/*
 * Puts pets built by Host.pet into the hotbar, opens a chest screen and renders one frame. It then
 * checks the translucent white fills that PetCooldownManager.renderInventoryCooldown draws over
 * slots on cooldown.
 */
package com.obmevex.questtracker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_476;

import org.junit.jupiter.api.Test;

class PetCooldownOverlayTest {

    @Test
    void petOnCooldownGetsAnOverlayAsTallAsTheCooldownLeft() {
        class_310 client = Host.client();
        client.joinServer("cooldown.test", "Steve");
        // now is read before the pets are built, so at render time MINER_MATT has just under half
        // its cooldown left. Then top = 281 + floor(16 × 0.5+) = 289 and bottom = 289 + ceil(16 ×
        // 0.5−) = 297.
        long now = System.currentTimeMillis();
        class_1661 inventory = client.field_1724.method_31548();
        inventory.method_5447(0, Host.pet(class_1802.field_8575, "MINER_MATT", now - 5 * 60_000));  // 10 min cooldown, half left
        inventory.method_5447(1, Host.pet(class_1802.field_8575, "BATTLE_PIG", now - 6 * 60_000));  // 5 min cooldown, over
        inventory.method_5447(2, new class_1799(class_1802.field_8477, 1));
        client.method_1507(new class_476(new class_1707(1, inventory, new class_1277(9)), inventory, class_2561.method_43470("Chest")));

        // Only the 0x7FFFFFFF fills are kept. The non-pet stack in slot 2 draws none, and so does
        // BATTLE_PIG, whose cooldown ended a minute ago.
        List<class_332.Drawn> overlays = client.renderFrame().drawn.stream()
                .filter(d -> d.kind().equals("fill") && d.color() == 0x7FFFFFFF).toList();
        // Disconnecting before the assertion leaves the server even when the check fails.
        client.disconnect();

        // hotbar slot 0 of a one-row chest screen at (8, 107), under the screen's corner (339, 174): its lower half
        assertEquals(List.of(new class_332.Drawn("fill", null, 347, 289, 363, 297, 0x7FFFFFFF)), overlays);
    }
}
