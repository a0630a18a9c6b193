package com.obmevex.questtracker;

import com.obmevex.questtracker.mixin.HandledScreenAccessor;
import com.obmevex.questtracker.mixin.ScreenInvoker;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_342;
import net.minecraft.class_465;
import net.minecraft.class_7923;

/**
 * Adds a search box under generic container screens and dims container slots whose stack does not
 * match the query. Per-screen state sits in weak maps, so entries drop once a closed screen is
 * collected.
 */
public class ChestSearchHandler {

    // Persists the last search term between chest opens
    private static String lastSearchText = "";

    // Maps each handled screen to its live query (single long-lived WeakHashMap)
    private static final WeakHashMap<class_465<?>, String> ACTIVE_QUERIES = new WeakHashMap<>();
    // Keeps the text field reference for focus checks
    private static final WeakHashMap<class_465<?>, class_342> ACTIVE_FIELDS = new WeakHashMap<>();

    public static void register() {
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof class_465<?> hs)) return;
            // Only generic container handlers get a field. Other handled screens are left
            // untouched.
            if (!(hs.method_17577() instanceof class_1707)) return;

            // Get container position via accessor
            var accessor = (HandledScreenAccessor) hs;
            int bgX = accessor.cosmicsky$getX();
            int bgY = accessor.cosmicsky$getY();
            int bgW = accessor.cosmicsky$getBackgroundWidth();
            int bgH = accessor.cosmicsky$getBackgroundHeight();

            // Create search field
            class_342 searchField = new class_342(
                    client.field_1772,
                    bgX + 7, bgY + bgH + 4,
                    bgW - 14, 14,
                    class_2561.method_43470("Search")
            );
            searchField.method_1880(64);
            searchField.method_47404(class_2561.method_43470("Search..."));
            // A reopened chest starts with the previous term, so the filter applies before any
            // typing.
            searchField.method_1852(lastSearchText);   // restore last search

            searchField.method_1858(true);

            // Register query
            ACTIVE_QUERIES.put(hs, lastSearchText);
            ACTIVE_FIELDS.put(hs, searchField);

            // When the text changes, update both lastSearchText and the map
            // (the screen is held weakly: the field is a value of ACTIVE_FIELDS and must not keep its key alive)
            WeakReference<class_465<?>> screenRef = new WeakReference<>(hs);
            searchField.method_1863(text -> {
                lastSearchText = text;
                class_465<?> current = screenRef.get();
                // A null referent means the screen was already collected, so only lastSearchText
                // is updated.
                if (current != null) ACTIVE_QUERIES.put(current, text);
            });

            ((ScreenInvoker) screen).cosmicsky$addDrawableChild(searchField);
        });
    }

    /**
     * Check if the search field is currently focused.
     */
    public static boolean isSearchFieldFocused(class_465<?> screen) {
        class_342 field = ACTIVE_FIELDS.get(screen);
        return field != null && field.method_25370();
    }

    public static boolean shouldDimSlot(class_465<?> screen, class_1735 slot) {
        // Get current query from the map
        String query = ACTIVE_QUERIES.get(screen);
        // A missing or empty query dims nothing. Screens never registered here return null.
        if (query == null || query.isEmpty()) return false;

        class_1703 handler = screen.method_17577();
        if (!(handler instanceof class_1707 generic)) return false;

        // Container slots come first. For example, 3 rows give 27 slots, so numbers 27 and up
        // belong to the player's inventory and are never dimmed.
        int containerSlotCount = generic.method_17388() * 9;
        if (slot.field_7874 >= containerSlotCount) return false; // player inventory

        class_1799 stack = slot.method_7677();
        // Empty slots are never dimmed.
        if (stack.method_7960()) return false;

        return !matches(stack, query.toLowerCase());
    }

    /**
     * Matches by substring against the display name, then the registry id, both lower-cased. The
     * caller passes an already lower-cased query.
     */
    private static boolean matches(class_1799 stack, String lowerQuery) {
        String name = stack.method_7964().getString().toLowerCase();
        if (name.contains(lowerQuery)) return true;

        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return id != null && id.toString().toLowerCase().contains(lowerQuery);
    }
}
