/*
 * Checks what the mod's client entrypoint left once the host booted: its data and hud statics, the
 * two key bindings in one category, one built-in resource pack, and the HandledScreenAccessor
 * mixin on class_465.
 */
package com.obmevex.questtracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obmevex.questtracker.mixin.HandledScreenAccessor;

import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_304;
import net.minecraft.class_465;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void hostStartsTheModThroughItsEntrypoint() {
        // onInitializeClient() ran inside the stand-in game's class loader
        assertNotNull(CosmicQuestTrackerClient.data);
        assertNotNull(CosmicQuestTrackerClient.hud);
        // Equal loaders mean these tests see the mod's own statics, not copies from a second
        // loader.
        assertEquals(CosmicQuestTrackerClient.class.getClassLoader(), Thread.currentThread().getContextClassLoader());

        List<class_304> keys = KeyBindingHelper.registered();
        assertEquals(List.of("key.cosmicsky.open_menu", "key.cosmicsky.reset_counters"),
                keys.stream().map(class_304::getTranslationKey).toList());
        for (class_304 key : keys) assertEquals(CosmicKeybinds.CATEGORY, key.getCategory());
        assertEquals("cosmicsky:general", CosmicKeybinds.CATEGORY.id().toString());

        // builtinPacks gains only paths the mod contains, so a size of 1 means the pack folder was
        // found.
        assertEquals(1, ResourceManagerHelper.builtinPacks().size());
        assertTrue(ResourceManagerHelper.builtinPacks().get(0).endsWith("resourcepacks/momicas_sky_pack"));

        // the mod's accessor mixin was woven into its stand-in target
        assertTrue(HandledScreenAccessor.class.isAssignableFrom(class_465.class));
        // Expected false straight after start, before any key is pressed.
        assertFalse(CosmicKeybinds.openMenu.method_1436());
    }
}
