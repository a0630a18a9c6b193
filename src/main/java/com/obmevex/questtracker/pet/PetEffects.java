package com.obmevex.questtracker.pet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * The known Cosmic Sky pets and the effects of the ones just used. A pet item's
 * custom data holds persistentItem = "inventory_pet", its petType and lastUsed.
 */
public final class PetEffects {

    // How long a pet's effect lasts is not known here: one assumed duration for every pet
    private static final long EFFECT_DURATION_MS = 3 * 60_000;

    // The key of the pet's level in its custom data is not known here: assumed
    private static final String LEVEL_KEY = "petLevel";

    /** petType, display name, one-line effect (as its name suggests), ability cooldown in minutes. */
    enum Pet {
        LLAMA("Llama", "Carries extra loot", 1440),
        BATTLE_PIG("Battle Pig", "Boosts combat damage", 5),
        MINER_MATT("Miner Matt", "Boosts mining", 10),
        CHAOS_COW("Chaos Cow", "Random chaotic effect", 5),
        BLACKSMITH_BRANDON("Blacksmith Brandon", "Repairs your gear", 20),
        FISHERMAN_FRED("Fisherman Fred", "Boosts fishing", 10),
        ALCHEMIST_ALEX("Alchemist Alex", "Boosts potion effects", 120),
        BLOOD_SHEEP("Blood Sheep", "Heals on hit", 5),
        MERCHANT("Merchant", "Better sell prices", 15),
        DIRE_WOLF("Dire Wolf", "Summons wolves", 15);

        final String displayName;
        final String description;
        final long cooldownMs;

        Pet(String displayName, String description, int cooldownMinutes) {
            this.displayName = displayName;
            this.description = description;
            this.cooldownMs = cooldownMinutes * 60_000L;
        }
    }

    public static class ActiveEffect {
        public final String petName;
        public final int level;
        public final long endTime;
        public final class_1799 petStack;

        ActiveEffect(String petName, int level, long endTime, class_1799 petStack) {
            this.petName = petName;
            this.level = level;
            this.endTime = endTime;
            this.petStack = petStack;
        }
    }

    private static final Map<Pet, ActiveEffect> ACTIVE = new LinkedHashMap<>();

    private PetEffects() {}

    /** The known pet this stack is, or null for any other stack. */
    static Pet getPet(class_1799 stack) {
        class_2487 nbt = customData(stack);
        if (!"inventory_pet".equals(getString(nbt, "persistentItem"))) return null;
        String petType = getString(nbt, "petType");
        for (Pet pet : Pet.values()) {
            if (pet.name().equals(petType)) return pet;
        }
        return null;
    }

    /** Epoch ms of the pet's last use, 0 when the item doesn't say. */
    static long getLastUsed(class_1799 stack) {
        return getNumber(customData(stack), "lastUsed").longValue();
    }

    private static class_2487 customData(class_1799 stack) {
        return stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
    }

    private static String getString(class_2487 nbt, String key) {
        class_2520 element = nbt.method_10580(key);
        return element != null ? element.method_68658().orElse(null) : null;
    }

    private static Number getNumber(class_2487 nbt, String key) {
        class_2520 element = nbt.method_10580(key);
        return element != null ? element.method_68599().orElse(0) : 0;
    }

    /** The pet was used at lastUsed: its effect runs from then. */
    static void activate(Pet pet, class_1799 stack, long lastUsed) {
        int level = Math.max(1, getNumber(customData(stack), LEVEL_KEY).intValue());
        ACTIVE.put(pet, new ActiveEffect(pet.displayName, level, lastUsed + EFFECT_DURATION_MS, stack));
    }

    /** The effects still running; ended ones are dropped. */
    public static List<ActiveEffect> getActiveEffects() {
        long now = System.currentTimeMillis();
        ACTIVE.values().removeIf(effect -> effect.endTime <= now);
        return new ArrayList<>(ACTIVE.values());
    }

    public static String getEffectDescription(String petName) {
        for (Pet pet : Pet.values()) {
            if (pet.displayName.equals(petName)) return pet.description;
        }
        return "Pet ability active";
    }
}
