package com.obmevex.questtracker.pet;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_332;

/**
 * Watches the pets in the player's inventory: a pet whose lastUsed moved on was
 * just used and starts its effect; a pet still on cooldown gets the game's
 * cooldown overlay in inventory slots.
 */
public final class PetCooldownManager {

    private static final Map<PetEffects.Pet, Long> LAST_SEEN_USE = new EnumMap<>(PetEffects.Pet.class);

    private PetCooldownManager() {}

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) return;
            class_1661 inventory = client.field_1724.method_31548();
            for (int i = 0; i < inventory.method_5439(); i++) {
                class_1799 stack = inventory.method_5438(i);
                PetEffects.Pet pet = PetEffects.getPet(stack);
                if (pet == null) continue;
                long lastUsed = PetEffects.getLastUsed(stack);
                if (lastUsed > LAST_SEEN_USE.getOrDefault(pet, 0L)) {
                    LAST_SEEN_USE.put(pet, lastUsed);
                    PetEffects.activate(pet, stack, lastUsed);
                }
            }
        });
    }

    /** Fills the share of the slot that matches the share of cooldown left, as the game's item cooldown does. */
    public static void renderInventoryCooldown(class_332 context, class_1799 stack, int x, int y) {
        PetEffects.Pet pet = PetEffects.getPet(stack);
        if (pet == null) return;
        long left = PetEffects.getLastUsed(stack) + pet.cooldownMs - System.currentTimeMillis();
        if (left <= 0) return;
        float share = Math.min(1f, left / (float) pet.cooldownMs);
        int top = y + (int) Math.floor(16f * (1f - share));
        int bottom = top + (int) Math.ceil(16f * share);
        context.method_25294(x, top, x + 16, bottom, 0x7FFFFFFF);
    }
}
