/*
 * Builds a running catalogue of distinct item stacks seen in open container screens, along with
 * the CIT entry each one matches. onContainerUpdate walks the container's own slots, turns each
 * filled stack into a ScannedItem through scanItem, and keeps it only if its key is new. The key
 * is made of the registry id, display name, custom data and block-entity data. The static key set,
 * item list and pageCount persist across calls until reset clears them, and any call that adds at
 * least one item increments pageCount and has writeFile rewrite the whole report.
 */
package com.obmevex.questtracker.cit;

import com.mojang.serialization.JsonOps;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_11580;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_310;
import net.minecraft.class_465;
import net.minecraft.class_7923;
import net.minecraft.class_8824;
import net.minecraft.class_9279;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Scans the items in open containers to build a reference of every unique item
 * variant and its CIT match. Whenever new unique items are seen, all collected
 * data is written to a text file.
 */
public class ItemScanner {
    private static final Logger LOGGER = LoggerFactory.getLogger("CosmicCIT-Scanner");
    /**
     * Insertion-ordered set of every uniqueKey recorded so far; its add result is the only
     * duplicate test, returning false for a key already seen.
     */
    private static final Set<String> SCANNED_KEYS = new LinkedHashSet<>();
    /**
     * Holds one ScannedItem per key in SCANNED_KEYS, in first-seen order; the report's item
     * numbering follows this order.
     */
    private static final List<ScannedItem> SCANNED_ITEMS = new ArrayList<>();
    /**
     * Counts calls that added new items, not screens opened, so re-opening a fully scanned
     * container leaves it unchanged.
     */
    private static int pageCount = 0;

    /**
     * Scans the container slots of the given handler and records any items not
     * seen before.
     */
    public static void onContainerUpdate(class_1703 handler) {
        class_310 client = class_310.method_1551();
        // Nothing can be scanned without a client and its field_1724, so the call returns quietly.
        if (client == null || client.field_1724 == null) return;

        // Only scan when in a real container screen (not player inventory)
        if (!(client.field_1755 instanceof class_465)) return;
        // Identity comparison with the handler held by field_1724 itself, which is skipped even
        // when a class_465 screen is showing.
        if (handler == client.field_1724.field_7498) return;

        // Determine how many container slots (exclude player inventory slots at end)
        int containerSlots;
        // Example: a class_1707 with 3 rows gives 27 slots. Any other handler with 63 slots also
        // gives 27 (63 - 36). One with fewer than 36 slots is clamped to 0 and returns at the next
        // check.
        if (handler instanceof class_1707) {
            int rows = ((class_1707) handler).method_17388();
            containerSlots = rows * 9;
        } else {
            // Unknown container type — assume all slots except last 36 (player inventory)
            containerSlots = Math.max(0, handler.field_7761.size() - 36);
        }
        if (containerSlots <= 0) return;

        // The title is only used in the log line; it starts empty so the log still works if no
        // title is read.
        String screenTitle = "";
        if (client.field_1755 instanceof class_465) {
            screenTitle = client.field_1755.method_25440().getString();
        }

        int newItems = 0;
        // The second bound stops the loop if rows * 9 exceeds the handler's actual slot list.
        for (int i = 0; i < containerSlots && i < handler.field_7761.size(); i++) {
            class_1735 slot = handler.field_7761.get(i);
            class_1799 stack = slot.method_7677();
            if (stack.method_7960()) continue;

            ScannedItem item = scanItem(stack);
            // A ScannedItem is built for every filled slot, but only the first stack with a given
            // key is stored. Later matches are discarded, including stacks that differ only in
            // count or lore.
            if (SCANNED_KEYS.add(item.uniqueKey)) {
                SCANNED_ITEMS.add(item);
                newItems++;
            }
        }

        // The file is rewritten only when this call added something, which avoids disk writes when
        // the same page is refreshed.
        if (newItems > 0) {
            pageCount++;
            LOGGER.info("[CosmicCIT-Scanner] Page {} ({}): scanned {} new unique items (total: {})",
                pageCount, screenTitle, newItems, SCANNED_ITEMS.size());
            writeFile();
        }
    }

    private static ScannedItem scanItem(class_1799 stack) {
        ScannedItem item = new ScannedItem();
        // Registry id of the stack's item as a string; it is the first segment of the key and the
        // grouping key in the report summary.
        item.registryId = class_7923.field_41178.method_10221(stack.method_7909()).toString();

        // Display name
        class_2561 customName = stack.method_58694(class_9334.field_49631);
        // With a custom name, displayName is its plain text and displayNameRaw its JSON encoding
        // through class_8824.field_46597. An empty encode result becomes null, and a thrown
        // exception falls back to the text's toString. Without one, the default name is used and
        // raw stays null, so no JSON line is printed.
        if (customName != null) {
            item.displayName = customName.getString();
            try {
                item.displayNameRaw = class_8824.field_46597.encodeStart(JsonOps.INSTANCE, customName)
                    .result().map(Object::toString).orElse(null);
            } catch (Exception e) {
                item.displayNameRaw = customName.toString();
            }
        } else {
            item.displayName = stack.method_7964().getString();
            item.displayNameRaw = null;
        }

        // Custom data
        class_2487 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        // The second argument to method_58695 is a fallback, so customData is used without a null
        // check. When method_33133 reports true the field stays null, which omits the Custom Data
        // line and leaves an empty key segment.
        item.customData = customData.method_33133() ? null : customData.toString();

        // Block entity data
        class_11580<class_2591<?>> blockEntityData = stack.method_58694(class_9334.field_49611);
        // Without this component blockEntityData stays null, which also gives an empty key
        // segment.
        if (blockEntityData != null) {
            item.blockEntityData = blockEntityData.method_72540().toString();
        }

        // Lore
        class_9290 lore = stack.method_58694(class_9334.field_49632);
        // Lore lines are joined with " | " into one line; lines "A" and "B" become "A | B". Absent
        // or empty lore leaves the field null.
        if (lore != null && !lore.comp_2400().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (class_2561 line : lore.comp_2400()) {
                if (sb.length() > 0) sb.append(" | ");
                sb.append(line.getString());
            }
            item.lore = sb.toString();
        }

        // Stack count
        item.count = stack.method_7947();

        // CIT match
        if (CosmicCITManager.isLoaded()) {
            CosmicCITManager.CITEntry citEntry = CosmicCITManager.getMatchingCIT(stack);
            if (citEntry != null) {
                item.citMatch = citEntry.id.toString();
                // A parsed model takes precedence, so an entry with both a model and a texture is
                // labelled "model".
                item.citType = citEntry.parsedModel != null ? "model" : (citEntry.textureId != null ? "texture" : "unknown");
            }
        }

        // Generate unique key for deduplication
        item.uniqueKey = item.registryId + "|" + item.displayName + "|" +
            (item.customData != null ? item.customData : "") + "|" +
            (item.blockEntityData != null ? item.blockEntityData : "");

        // Example key: id "x", name "Name", no custom or block-entity data gives "x|Name||"; lore
        // and count are not part of it.
        return item;
    }

    /**
     * Write scanned items to a text file in the Minecraft run directory.
     */
    private static void writeFile() {
        // The report lives directly in the field_1697 directory of the client under a fixed name,
        // so each write replaces the previous report.
        Path outputPath = class_310.method_1551().field_1697.toPath().resolve("cit_item_scan.txt");
        // Append is false, so the file is truncated and always holds the full current list rather
        // than growing with repeats.
        try (PrintWriter pw = new PrintWriter(new FileWriter(outputPath.toFile(), false))) {
            pw.println("=== CosmicSky CIT Item Scanner ===");
            pw.println("Last updated: " + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            pw.println("Total unique items scanned: " + SCANNED_ITEMS.size());
            pw.println("Pages browsed: " + pageCount);
            pw.println();

            // Group by item type for quick overview
            Map<String, List<ScannedItem>> byType = new LinkedHashMap<>();
            for (ScannedItem item : SCANNED_ITEMS) {
                // LinkedHashMap keeps types in first-seen order; three stone variants and one dirt
                // produce two summary lines with counts 3 and 1.
                byType.computeIfAbsent(item.registryId, k -> new ArrayList<>()).add(item);
            }

            pw.println("=== SUMMARY BY ITEM TYPE ===");
            for (Map.Entry<String, List<ScannedItem>> entry : byType.entrySet()) {
                pw.printf("  %s: %d variants%n", entry.getKey(), entry.getValue().size());
            }
            pw.println();

            pw.println("=== DETAILED ITEM DATA ===");
            pw.println();
            // Numbers are 1-based and follow SCANNED_ITEMS, which only grows until reset, so an
            // item keeps its number across rewrites.
            int idx = 1;
            for (ScannedItem item : SCANNED_ITEMS) {
                pw.println("--- Item #" + idx + " ---");
                pw.println("  Registry: " + item.registryId);
                pw.println("  Display Name: " + item.displayName);
                if (item.displayNameRaw != null) {
                    pw.println("  Display Name (JSON): " + item.displayNameRaw);
                }
                // The count comes from the first stack seen with this key and is printed only when
                // above 1.
                if (item.count > 1) {
                    pw.println("  Stack Count: " + item.count);
                }
                if (item.customData != null) {
                    pw.println("  Custom Data: " + item.customData);
                }
                if (item.blockEntityData != null) {
                    pw.println("  Block Entity Data: " + item.blockEntityData);
                }
                if (item.lore != null) {
                    pw.println("  Lore: " + item.lore);
                }
                if (item.citMatch != null) {
                    pw.println("  CIT Match: " + item.citMatch + " (" + item.citType + ")");
                } else {
                    pw.println("  CIT Match: <none>");
                }
                pw.println();
                idx++;
            }
        } catch (IOException e) {
            // The error is logged and swallowed; the in-memory data is intact and the next new
            // item triggers another full write.
            LOGGER.error("[CosmicCIT-Scanner] Failed to write scan file: {}", e.getMessage());
        }
    }

    /**
     * Clears all three pieces of shared state together, so previously seen items count as new
     * again. The report file is left as is until the next write overwrites it.
     */
    public static void reset() {
        SCANNED_KEYS.clear();
        SCANNED_ITEMS.clear();
        pageCount = 0;
        LOGGER.info("[CosmicCIT-Scanner] Scanner reset");
    }

    /**
     * Plain holder for one scanned variant; a null field means absent, which writeFile uses to
     * skip that line. count defaults to 1.
     */
    static class ScannedItem {
        String registryId;
        String displayName;
        String displayNameRaw;
        String customData;
        String blockEntityData;
        String lore;
        int count = 1;
        String citMatch;
        String citType;
        String uniqueKey;
    }
}
