/*
 * Static helpers the tests share: the running client from class_310.method_1551(), and the mod's
 * cosmicsky folder under Fabric's config dir. It also offers queries over what a rendered frame
 * drew, and builders for item stacks with a name, custom data or pet data.
 */
package com.obmevex.questtracker;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/** Test helper: the stand-in game the session started, and what a frame drew. */
final class Host {
    private Host() {}

    static class_310 client() { return class_310.method_1551(); }

    static Path configDir() { return FabricLoader.getInstance().getConfigDir().resolve("cosmicsky"); }

    static List<String> texts(class_332 frame) {
        // The texts of a frame, in draw order.
        return frame.drawn.stream().filter(d -> d.kind().equals("text")).map(class_332.Drawn::text).toList();
    }

    static class_332.Drawn find(class_332 frame, String text) {
        // The first drawn entry with exactly this text; if there is none it throws an
        // AssertionError naming the text, so the failure is readable.
        return frame.drawn.stream().filter(d -> text.equals(d.text())).findFirst().orElseThrow(() -> new AssertionError("not drawn: " + text));
    }

    static class_1799 named(class_1792 item, String name) {
        class_1799 stack = new class_1799(item, 1);
        // A null name leaves the stack without a name component.
        if (name != null) stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        return stack;
    }

    static class_1799 withCustomData(class_1799 stack, class_2487 nbt) {
        // Sets this compound as the stack's custom data and returns the same stack, so calls can
        // be chained.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        return stack;
    }

    static class_1799 pet(class_1792 item, String petType, long lastUsed) {
        // Writes the keys that PetEffects reads: persistentItem, petType, lastUsed as a long in
        // epoch ms, and petLevel, fixed at 3.
        class_2487 nbt = new class_2487();
        nbt.method_10582("persistentItem", "inventory_pet");
        nbt.method_10582("petType", petType);
        nbt.method_10544("lastUsed", lastUsed);
        nbt.method_10569("petLevel", 3);
        return withCustomData(new class_1799(item, 1), nbt);
    }
}
