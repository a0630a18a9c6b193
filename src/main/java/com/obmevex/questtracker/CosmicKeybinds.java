/*
 * Declares the mod's two key bindings under one shared category and registers them through Fabric;
 * register must run before openMenu or resetCounters is read, since both stay null until then.
 */
package com.obmevex.questtracker;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

public final class CosmicKeybinds {

    /**
     * Built once at class load and passed to both bindings so they are grouped under the cosmicsky
     * general identifier.
     */
    public static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("cosmicsky", "general"));

    public static class_304 openMenu;
    public static class_304 resetCounters;

    private CosmicKeybinds() {}

    public static void register() {
        // 341 is the GLFW key code for left control
        openMenu = KeyBindingHelper.registerKeyBinding(
                new class_304("key.cosmicsky.open_menu", class_3675.class_307.field_1668,
                        341, CATEGORY));

        resetCounters = KeyBindingHelper.registerKeyBinding(
                new class_304("key.cosmicsky.reset_counters", class_3675.class_307.field_1668,
                        class_3675.field_16237.method_1444(), CATEGORY));
    }
}
