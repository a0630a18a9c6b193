/*
 * Loads CIT rules from the .properties files the resource manager finds under optifine/cit and
 * files each rule under every item it lists. At render time it picks the first matching rule for a
 * stack and turns it into baked quads. reload must run first: it clears the shared static maps and
 * both quad caches, parses each file (and any model JSON it references), sorts each item's list by
 * weight descending, and only then sets loaded. getMatchingCIT returns null until loaded is set;
 * otherwise it walks the sorted list and tests each entry's AND-combined conditions.
 * generateItemQuads extrudes a texture entry's sprite into a thin slab, and generateModelQuads
 * passes the vanilla-parsed model elements through a minimal baker; both cache their result by
 * entry id until the next reload.
 */
package com.obmevex.questtracker.cit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import net.minecraft.class_10419;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_10802;
import net.minecraft.class_10813;
import net.minecraft.class_10817;
import net.minecraft.class_10819;
import net.minecraft.class_10821;
import net.minecraft.class_1086;
import net.minecraft.class_10889;
import net.minecraft.class_1092;
import net.minecraft.class_11580;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3665;
import net.minecraft.class_4730;
import net.minecraft.class_7764;
import net.minecraft.class_777;
import net.minecraft.class_7775;
import net.minecraft.class_783;
import net.minecraft.class_785;
import net.minecraft.class_7923;
import net.minecraft.class_793;
import net.minecraft.class_796;
import net.minecraft.class_804;
import net.minecraft.class_811;
import net.minecraft.class_8824;
import net.minecraft.class_9279;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.class_9826;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads OptiFine CIT (Custom Item Textures) properties files from the resource pack
 * and manages item texture replacement. Supports both texture and model type CITs.
 * Pre-bakes 3D quads to replace vanilla item rendering.
 */
public class CosmicCITManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("CosmicCIT");

    /**
     * Maps each item to the CIT entries that list it; it is written only by reload. An entry
     * naming several items is the same object in several lists, and each list is sorted by
     * descending weight so that getMatchingCIT can stop at the first hit.
     */
    private static final Map<class_1792, List<CITEntry>> ENTRIES_BY_ITEM = new HashMap<>();
    /**
     * Extruded texture quads keyed by entry id string; cleared on reload because ids can point at
     * different files or sprites afterwards.
     */
    private static final Map<String, List<class_777>> QUAD_CACHE = new ConcurrentHashMap<>();
    /**
     * Baked model quads keyed by entry id plus ":model"; like QUAD_CACHE, only reload clears it,
     * and a null result is never stored.
     */
    private static final Map<String, List<class_777>> MODEL_QUAD_CACHE = new ConcurrentHashMap<>();
    /**
     * False while reload is rebuilding the maps and whenever the resource listing throws;
     * getMatchingCIT returns null for every stack while it is false.
     */
    private static boolean loaded = false;

    /**
     * One parsed properties file: the items it applies to, conditions that must all hold, and what
     * to draw. A file may set both a texture and a model, in which case both ids are kept.
     */
    public static class CITEntry {
        public final class_2960 id;
        public final List<class_1792> items;
        /**
         * Combined with AND in matches; an empty list means every stack of a listed item matches.
         */
        public final List<CITCondition> conditions;
        public final class_2960 textureId; // null for model-only entries
        public final class_2960 modelId;   // null for texture-only entries
        /**
         * Taken from the "weight" key; it is 0 when absent or not an integer, and ties keep their
         * insertion order after the stable sort in reload.
         */
        public final int weight;
        /**
         * Also null when a model path was given but parseModelJson failed; modelId is then still
         * set, and generateModelQuads returns null for the entry.
         */
        public final ParsedModel parsedModel; // null for texture-only entries

        public CITEntry(class_2960 id, List<class_1792> items, List<CITCondition> conditions,
                        class_2960 textureId, class_2960 modelId, int weight, ParsedModel parsedModel) {
            this.id = id;
            this.items = items;
            this.conditions = conditions;
            this.textureId = textureId;
            this.modelId = modelId;
            this.weight = weight;
            this.parsedModel = parsedModel;
        }

        /**
         * Short-circuits on the first failing condition, so conditions that come earlier in the
         * list are tested first.
         */
        public boolean matches(class_1799 stack) {
            for (CITCondition condition : conditions) {
                if (!condition.test(stack)) return false;
            }
            return true;
        }

        /**
         * Null when there is no parsed model or when the model JSON had no display block for this
         * context's key.
         */
        public class_804 getDisplayTransform(class_811 context) {
            return parsedModel != null ? parsedModel.getDisplayTransform(context) : null;
        }

        /**
         * False for texture-only entries and for models without gui_light set to "front".
         */
        public boolean isGuiLightFront() {
            return parsedModel != null && parsedModel.guiLightFront;
        }
    }

    /**
     * Parsed model JSON data. Stores raw JSON element data for on-demand baking.
     */
    static class ParsedModel {
        // Texture variable mappings: key (no #) -> resolved identifier
        Map<String, class_2960> textures = new HashMap<>();
        /**
         * Defaults stay 16 unless the model has texture_size; parseModelJson strips that key
         * before the vanilla parse, so these values are only kept on the parsed model.
         */
        int texWidth = 16;
        int texHeight = 16;
        /**
         * Hand-parsed copy of the JSON elements; generateModelQuads bakes from vanillaElements
         * instead, so these are not what gets drawn.
         */
        List<ParsedElement> elements = new ArrayList<>();
        // Vanilla element list (for baker-based baking)
        List<class_785> vanillaElements;
        // Display transforms by slot name
        Map<String, class_804> displayTransforms = new HashMap<>();
        // GUI light mode
        boolean guiLightFront = false;

        /**
         * Maps eight context constants to the slot names used as keys in the model's display
         * object; any other constant gives null rather than a transform.
         */
        class_804 getDisplayTransform(class_811 context) {
            String key = switch (context) {
                case field_4323 -> "thirdperson_lefthand";
                case field_4320 -> "thirdperson_righthand";
                case field_4321 -> "firstperson_lefthand";
                case field_4322 -> "firstperson_righthand";
                case field_4316 -> "head";
                case field_4317 -> "gui";
                case field_4318 -> "ground";
                case field_4319 -> "fixed";
                default -> null;
            };
            // A slot name missing from the JSON also yields null, so callers must handle both
            // cases.
            return key != null ? displayTransforms.get(key) : null;
        }
    }

    /**
     * One cuboid from the model JSON; from and to hold three coordinates each as written, and
     * rotAngle is boxed so that null means the element had no rotation object.
     */
    static class ParsedElement {
        float[] from;
        float[] to;
        boolean shade = true;
        Float rotAngle;
        String rotAxis;
        float[] rotOrigin;
        boolean rotRescale = false;
        /**
         * EnumMap keyed by direction; a face is present only if the JSON named it.
         */
        Map<class_2350, ParsedFace> faces = new EnumMap<>(class_2350.class);
    }

    /**
     * One element face: texture holds the variable name with its leading '#' removed, tintIndex is
     * -1 when absent, and cullFace is null when absent or not one of the six names.
     */
    static class ParsedFace {
        float[] uv;
        String texture;
        int tintIndex = -1;
        class_2350 cullFace;
        int uvRotation = 0;
    }

    /**
     * Single predicate over a stack; entries AND their conditions, and OrCondition groups repeated
     * values of one key.
     */
    public interface CITCondition {
        boolean test(class_1799 stack);
    }

    /**
     * Rebuilds everything from the given resource manager; nothing cached from an earlier load
     * survives, including quads already generated.
     */
    public static void reload(class_3300 resourceManager) {
        ENTRIES_BY_ITEM.clear();
        QUAD_CACHE.clear();
        MODEL_QUAD_CACHE.clear();
        // Set before parsing so that lookups during the rebuild see "not loaded" instead of a
        // half-filled map.
        loaded = false;

        int count = 0;
        int textureCount = 0;
        int modelCount = 0;

        // The filter keeps only paths ending in ".properties", so model JSON and PNG files in the
        // same folders are not parsed here.
        Map<class_2960, class_3298> resources = resourceManager.method_14488(
            "optifine/cit",
            id -> id.method_12832().endsWith(".properties")
        );

        LOGGER.info("[CosmicCIT] Found {} .properties files in optifine/cit", resources.size());

        for (Map.Entry<class_2960, class_3298> entry : resources.entrySet()) {
            // Each file is isolated: an exception logs a warning and moves on, so one broken file
            // never stops the rest from loading.
            try {
                CITEntry citEntry = parseProperties(entry.getKey(), entry.getValue(), resourceManager);
                if (citEntry != null) {
                    for (class_1792 item : citEntry.items) {
                        // The same entry object goes into the list of every item it names.
                        ENTRIES_BY_ITEM.computeIfAbsent(item, k -> new ArrayList<>()).add(citEntry);
                    }
                    count++;
                    // A file with a working model counts as a model even if it also has a texture;
                    // an entry whose model failed and that has no texture counts only in count.
                    if (citEntry.parsedModel != null) {
                        modelCount++;
                    } else if (citEntry.textureId != null) {
                        textureCount++;
                    }
                }
            } catch (Exception e) {
                LOGGER.warn("[CosmicCIT] Failed to parse {}: {}", entry.getKey(), e.getMessage());
            }
        }

        // Sort by weight descending (higher weight = higher priority)
        for (List<CITEntry> entries : ENTRIES_BY_ITEM.values()) {
            // List.sort is stable, so entries with equal weight keep the order in which the
            // resource map was iterated.
            entries.sort(Comparator.comparingInt((CITEntry e) -> e.weight).reversed());
        }

        loaded = true;
        LOGGER.info("[CosmicCIT] Loaded {} CIT entries ({} texture, {} model) for {} item types",
            count, textureCount, modelCount, ENTRIES_BY_ITEM.size());
    }

    /**
     * Parse a properties file that may have duplicate keys (e.g., multiple nbt.display.Lore.N entries).
     */
    private static Map<String, List<String>> parsePropertiesMultiValue(BufferedReader reader) throws Exception {
        // LinkedHashMap keeps keys in first-appearance order, which later sets the order of
        // conditions built from props.entrySet().
        Map<String, List<String>> result = new LinkedHashMap<>();
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Comment detection happens after trimming, so indented "#" or "!" lines are skipped
            // too.
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("!")) continue;

            // A trailing backslash joins the next line, trimmed, e.g. "name=Big\" followed by "
            // Sword" becomes "name=BigSword"; at end of file the partial line is kept.
            while (line.endsWith("\\")) {
                line = line.substring(0, line.length() - 1);
                String next = reader.readLine();
                if (next == null) break;
                line += next.trim();
            }

            // Scans for the first unescaped separator; a backslash skips the character after it,
            // so "a\=b=c" splits at the second '=' into key "a\=b" and value "c", with the
            // backslash kept.
            int eqIdx = -1;
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                if (c == '\\') { i++; continue; }
                if (c == '=' || c == ':') { eqIdx = i; break; }
                // Whitespace also ends the key, which is why the step below drops a following '='
                // or ':'.
                if (c == ' ' || c == '\t') { eqIdx = i; break; }
            }

            // A line with no separator, such as a bare key, is dropped and produces no entry.
            if (eqIdx >= 0) {
                String key = line.substring(0, eqIdx).trim();
                String value = line.substring(eqIdx + 1).trim();
                // "key = value": the whitespace ended the key, the '=' or ':' after it is still the separator
                if (Character.isWhitespace(line.charAt(eqIdx)) && (value.startsWith("=") || value.startsWith(":"))) value = value.substring(1).trim();
                // Repeated keys append in file order, so the lists hold every value of a key and
                // not just the last one.
                result.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        return result;
    }

    private static CITEntry parseProperties(class_2960 id, class_3298 resource, class_3300 resourceManager) {
        Map<String, List<String>> props;
        // Bytes are decoded with the platform default charset, since no charset is passed to the
        // reader.
        try (InputStream is = resource.method_14482();
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            props = parsePropertiesMultiValue(reader);
        } catch (Exception e) {
            LOGGER.warn("[CosmicCIT] Cannot read {}: {}", id, e.getMessage());
            return null;
        }

        // A missing type counts as "item"; any other type value makes the file produce no entry.
        String type = getFirst(props, "type", "item");
        if (!"item".equals(type)) return null;

        // "items" wins; "matchItems" is used only when "items" is absent, and when both are
        // missing or empty the file is skipped.
        String itemsStr = getFirst(props, "items", getFirst(props, "matchItems", ""));
        if (itemsStr.isEmpty()) return null;

        List<class_1792> items = new ArrayList<>();
        // Ids are split on whitespace and unqualified ones get the minecraft namespace;
        // "iron_sword mymod:blade" yields minecraft:iron_sword and mymod:blade. Ids that fail to
        // parse or are not in the registry are dropped silently.
        for (String itemId : itemsStr.trim().split("\\s+")) {
            itemId = itemId.trim();
            if (!itemId.contains(":")) itemId = "minecraft:" + itemId;
            class_2960 itemIdentifier = class_2960.method_12829(itemId);
            if (itemIdentifier != null && class_7923.field_41178.method_10250(itemIdentifier)) {
                items.add(class_7923.field_41178.method_63535(itemIdentifier));
            }
        }

        // Nothing resolvable means no entry, even if the file has valid textures or conditions.
        if (items.isEmpty()) return null;

        String basePath = id.method_12832();
        // Directory of the properties file with its trailing slash, e.g.
        // "optifine/cit/swords/a.properties" gives "optifine/cit/swords/"; relative texture and
        // model paths resolve against it.
        basePath = basePath.substring(0, basePath.lastIndexOf('/') + 1);

        // Resolve texture path (if present)
        String texturePath = getFirst(props, "texture", getFirst(props, "tile", ""));
        // Resolve model path (if present)
        String modelPath = getFirst(props, "model", "");

        class_2960 textureId = null;
        class_2960 modelId = null;

        if (!texturePath.isEmpty()) {
            textureId = resolveRelativePath(id.method_12836(), basePath, texturePath, ".png");
        }

        if (!modelPath.isEmpty()) {
            modelId = resolveModelPath(id.method_12836(), basePath, modelPath);
        }

        // An entry must point at something to draw; conditions alone are not enough.
        if (textureId == null && modelId == null) return null;

        // Parse model JSON if this is a model-type CIT
        ParsedModel parsedModel = null;
        // Model parsing happens eagerly at load time, so reload cost grows with the number of
        // model CITs.
        if (modelId != null) {
            parsedModel = parseModelJson(modelId, resourceManager);
            if (parsedModel == null) {
                LOGGER.warn("[CosmicCIT] Failed to parse model {} for {}", modelId, id);
            }
        }

        List<CITCondition> conditions = new ArrayList<>();

        // A single name value is one condition; repeated nbt.display.Name lines become one OR
        // group, so any of them may match.
        List<String> displayNames = props.get("nbt.display.Name");
        if (displayNames != null && !displayNames.isEmpty()) {
            if (displayNames.size() == 1) {
                conditions.add(new DisplayNameCondition(displayNames.get(0)));
            } else {
                List<CITCondition> orGroup = new ArrayList<>();
                for (String dn : displayNames) {
                    orGroup.add(new DisplayNameCondition(dn));
                }
                conditions.add(new OrCondition(orGroup));
            }
        }

        // nbt.display.Lore.N - each value is a separate condition
        for (Map.Entry<String, List<String>> entry : props.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("nbt.display.Lore.") || key.equals("nbt.display.Lore")) {
                for (String val : entry.getValue()) {
                    conditions.add(new LoreCondition(val));
                }
            }
        }

        // Generic nbt.* custom NBT conditions - OR semantics
        for (Map.Entry<String, List<String>> entry : props.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("nbt.") && !key.startsWith("nbt.display.")) {
                // "nbt.BlockEntityTag.Base" becomes the path "BlockEntityTag.Base", which
                // CustomNbtCondition reads from block entity data rather than from custom data.
                String nbtPath = key.substring("nbt.".length());
                List<String> values = entry.getValue();
                if (values.size() == 1) {
                    conditions.add(new CustomNbtCondition(nbtPath, values.get(0)));
                } else {
                    List<CITCondition> orGroup = new ArrayList<>();
                    for (String val : values) {
                        orGroup.add(new CustomNbtCondition(nbtPath, val));
                    }
                    conditions.add(new OrCondition(orGroup));
                }
            }
        }

        int weight = 0;
        try {
            // The value is already trimmed, so "weight = 5" gives 5, while "weight=high" throws
            // and leaves 0.
            weight = Integer.parseInt(getFirst(props, "weight", "0"));
        } catch (NumberFormatException ignored) {}

        return new CITEntry(id, items, conditions, textureId, modelId, weight, parsedModel);
    }

    /**
     * Among repeated keys the first value written wins; the default is returned when the key is
     * absent or has no values.
     */
    private static String getFirst(Map<String, List<String>> props, String key, String defaultValue) {
        List<String> values = props.get(key);
        return (values != null && !values.isEmpty()) ? values.get(0) : defaultValue;
    }

    /**
     * Resolves a properties texture reference to an id without ".png". With basePath
     * "optifine/cit/swords/", "./blade" becomes "optifine/cit/swords/blade" in the properties
     * namespace, and "/textures/x.png" becomes "textures/x". Any '.' counts as an extension, so
     * "my.blade" gets no ".png" added.
     */
    private static class_2960 resolveRelativePath(String namespace, String basePath, String ref, String defaultExt) {
        if (ref.startsWith("./")) ref = ref.substring(2);
        if (!ref.contains(".")) ref = ref + defaultExt;
        // Namespaced refs skip path resolution and are parsed as written minus ".png"; the parse
        // result may be null, which parseProperties treats like having no texture.
        if (ref.contains(":")) return class_2960.method_12829(ref.endsWith(".png") ? ref.substring(0, ref.length() - 4) : ref);
        String fullPath;
        if (ref.startsWith("/")) {
            fullPath = ref.substring(1);
        } else {
            fullPath = basePath + ref;
        }
        if (fullPath.endsWith(".png")) {
            fullPath = fullPath.substring(0, fullPath.length() - 4);
        }
        return class_2960.method_60655(namespace, fullPath);
    }

    /**
     * Resolve a model path relative to the properties file directory, adding ".json" if no extension is given.
     */
    private static class_2960 resolveModelPath(String namespace, String basePath, String ref) {
        // Same relative rules as textures, but ".json" is added and kept because the result names
        // a resource file; "sword" next to the properties file becomes
        // "optifine/cit/swords/sword.json".
        if (ref.startsWith("./")) ref = ref.substring(2);
        if (!ref.contains(".")) ref = ref + ".json";
        if (ref.contains(":")) return class_2960.method_12829(ref);
        String fullPath;
        if (ref.startsWith("/")) {
            fullPath = ref.substring(1);
        } else {
            fullPath = basePath + ref;
        }
        return class_2960.method_60655(namespace, fullPath);
    }

    /**
     * Resolve a texture reference relative to the model directory.
     * Unlike resolveRelativePath, does NOT force .png extension (model textures are usually plain names).
     */
    private static class_2960 resolveModelTexturePath(String namespace, String modelDir, String texRef) {
        // Resolves a texture named inside a model JSON against the model's own directory: "blade"
        // in "optifine/cit/swords/sword.json" gives "optifine/cit/swords/blade", and
        // "minecraft:item/iron_sword" is kept as written.
        if (texRef.startsWith("./")) texRef = texRef.substring(2);
        if (texRef.endsWith(".png")) texRef = texRef.substring(0, texRef.length() - 4);
        if (texRef.contains(":")) return class_2960.method_12829(texRef);
        String fullPath;
        if (texRef.startsWith("/")) {
            fullPath = texRef.substring(1);
        } else {
            fullPath = modelDir + texRef;
        }
        return class_2960.method_60655(namespace, fullPath);
    }

    /**
     * Parse an OptiFine CIT model JSON file into a ParsedModel.
     */
    private static ParsedModel parseModelJson(class_2960 modelId, class_3300 resourceManager) {
        // A missing file is logged and yields null; parseProperties still returns the entry with
        // modelId set.
        Optional<class_3298> resourceOpt = resourceManager.method_14486(modelId);
        if (resourceOpt.isEmpty()) {
            LOGGER.warn("[CosmicCIT] Model file not found: {}", modelId);
            return null;
        }

        // Any exception in the block below (bad JSON, a non-object root, missing from/to or
        // rotation fields, non-string texture values) drops the whole model through the catch at
        // the end.
        try (InputStream is = resourceOpt.get().method_14482();
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            ParsedModel model = new ParsedModel();

            // Get base directory of model file for relative texture resolution
            String modelPath = modelId.method_12832();
            // Directory of the model file with its trailing slash, used for relative texture refs
            // in resolveModelTexturePath.
            String modelDir = modelPath.substring(0, modelPath.lastIndexOf('/') + 1);

            if (json.has("texture_size")) {
                JsonArray ts = json.getAsJsonArray("texture_size");
                // texture_size needs at least two numbers; fewer throws and drops the model.
                model.texWidth = ts.get(0).getAsInt();
                model.texHeight = ts.get(1).getAsInt();
            }

            // Parse textures - resolve to identifiers directly (no string intermediate)
            if (json.has("textures")) {
                JsonObject textures = json.getAsJsonObject("textures");

                // First pass: resolve all non-reference texture values
                for (Map.Entry<String, JsonElement> entry : textures.entrySet()) {
                    // Non-string values make getAsString throw, which fails the whole model rather
                    // than one texture.
                    String texRef = entry.getValue().getAsString();
                    // Skip variable references (like "face": "#monster") in first pass
                    if (texRef.startsWith("#")) continue;
                    class_2960 spriteId = resolveModelTexturePath(modelId.method_12836(), modelDir, texRef);
                    model.textures.put(entry.getKey(), spriteId);
                }

                // Second pass: resolve variable references using already-resolved textures
                // e.g. "face": "#monster" -> set face to the same identifier as monster
                for (Map.Entry<String, JsonElement> entry : textures.entrySet()) {
                    // References resolve one step, in object order. If "a":"#b" comes before
                    // "b":"#c" with "c":"tex", then "a" finds no resolved "b" and stays absent. A
                    // reference to an unknown key is also left out of the map.
                    String texRef = entry.getValue().getAsString();
                    if (texRef.startsWith("#")) {
                        String targetKey = texRef.substring(1);
                        class_2960 resolved = model.textures.get(targetKey);
                        if (resolved != null) {
                            model.textures.put(entry.getKey(), resolved);
                        }
                    }
                }
            }

            // Parse elements
            if (json.has("elements")) {
                JsonArray elements = json.getAsJsonArray("elements");
                for (JsonElement elemJson : elements) {
                    JsonObject elem = elemJson.getAsJsonObject();
                    ParsedElement parsedElem = new ParsedElement();

                    // from and to are required, and each needs three numbers.
                    JsonArray fromArr = elem.getAsJsonArray("from");
                    JsonArray toArr = elem.getAsJsonArray("to");
                    parsedElem.from = new float[]{fromArr.get(0).getAsFloat(), fromArr.get(1).getAsFloat(), fromArr.get(2).getAsFloat()};
                    parsedElem.to = new float[]{toArr.get(0).getAsFloat(), toArr.get(1).getAsFloat(), toArr.get(2).getAsFloat()};

                    if (elem.has("shade")) parsedElem.shade = elem.get("shade").getAsBoolean();

                    if (elem.has("rotation")) {
                        JsonObject rot = elem.getAsJsonObject("rotation");
                        // A rotation object must have both angle and axis; origin and rescale are
                        // optional.
                        parsedElem.rotAngle = rot.get("angle").getAsFloat();
                        parsedElem.rotAxis = rot.get("axis").getAsString();
                        if (rot.has("origin")) {
                            JsonArray origin = rot.getAsJsonArray("origin");
                            parsedElem.rotOrigin = new float[]{origin.get(0).getAsFloat(), origin.get(1).getAsFloat(), origin.get(2).getAsFloat()};
                        }
                        if (rot.has("rescale")) parsedElem.rotRescale = rot.get("rescale").getAsBoolean();
                    }

                    if (elem.has("faces")) {
                        JsonObject faces = elem.getAsJsonObject("faces");
                        // Faces are found by each direction's lowercased constant name, so JSON
                        // face keys that match no constant are ignored.
                        for (class_2350 dir : class_2350.values()) {
                            String dirName = dir.name().toLowerCase();
                            if (faces.has(dirName)) {
                                JsonObject faceJson = faces.getAsJsonObject(dirName);
                                ParsedFace face = new ParsedFace();

                                if (faceJson.has("texture")) {
                                    face.texture = faceJson.get("texture").getAsString();
                                    // Stored without '#', so the name lines up with the keys of
                                    // model.textures.
                                    if (face.texture.startsWith("#")) face.texture = face.texture.substring(1);
                                }

                                if (faceJson.has("uv")) {
                                    JsonArray uvArr = faceJson.getAsJsonArray("uv");
                                    face.uv = new float[]{uvArr.get(0).getAsFloat(), uvArr.get(1).getAsFloat(), uvArr.get(2).getAsFloat(), uvArr.get(3).getAsFloat()};
                                }

                                if (faceJson.has("tintindex")) face.tintIndex = faceJson.get("tintindex").getAsInt();

                                if (faceJson.has("cullface")) {
                                    String cf = faceJson.get("cullface").getAsString();
                                    // Unrecognised cullface names become null rather than failing
                                    // the model.
                                    face.cullFace = directionFromString(cf);
                                }

                                if (faceJson.has("rotation")) face.uvRotation = faceJson.get("rotation").getAsInt();

                                parsedElem.faces.put(dir, face);
                            }
                        }
                    }

                    model.elements.add(parsedElem);
                }
            }

            // Parse gui_light
            if (json.has("gui_light")) {
                // Only the exact string "front" sets the flag; any other value, or no key at all,
                // leaves it false.
                model.guiLightFront = "front".equals(json.get("gui_light").getAsString());
            }

            // Parse display transforms
            if (json.has("display")) {
                JsonObject display = json.getAsJsonObject("display");
                // Every display key is stored as written, but only the eight names in
                // getDisplayTransform are ever looked up.
                for (Map.Entry<String, JsonElement> dispEntry : display.entrySet()) {
                    String contextName = dispEntry.getKey();
                    JsonObject transformJson = dispEntry.getValue().getAsJsonObject();

                    Vector3f rotation = new Vector3f();
                    Vector3f translation = new Vector3f();
                    // Scale defaults to 1 per axis so that a transform giving only rotation or
                    // translation keeps the model's size.
                    Vector3f scale = new Vector3f(1, 1, 1);

                    if (transformJson.has("rotation")) {
                        JsonArray arr = transformJson.getAsJsonArray("rotation");
                        rotation = new Vector3f(arr.get(0).getAsFloat(), arr.get(1).getAsFloat(), arr.get(2).getAsFloat());
                    }
                    if (transformJson.has("translation")) {
                        JsonArray arr = transformJson.getAsJsonArray("translation");
                        // Convert pixels to blocks (1/16), clamp to -5..5
                        translation = new Vector3f(arr.get(0).getAsFloat() * 0.0625f, arr.get(1).getAsFloat() * 0.0625f, arr.get(2).getAsFloat() * 0.0625f);
                        translation.set(Math.max(-5, Math.min(5, translation.x)),
                                       Math.max(-5, Math.min(5, translation.y)),
                                       Math.max(-5, Math.min(5, translation.z)));
                    }
                    if (transformJson.has("scale")) {
                        JsonArray arr = transformJson.getAsJsonArray("scale");
                        scale = new Vector3f(arr.get(0).getAsFloat(), arr.get(1).getAsFloat(), arr.get(2).getAsFloat());
                        // Scale is clamped per axis to -4..4, e.g. [5, 1, -6] becomes [4, 1, -4].
                        scale.set(Math.max(-4, Math.min(4, scale.x)),
                                 Math.max(-4, Math.min(4, scale.y)),
                                 Math.max(-4, Math.min(4, scale.z)));
                    }

                    model.displayTransforms.put(contextName, new class_804(rotation, translation, scale));
                }
            }

            // Parse elements using vanilla's model parser
            // This produces vanilla element data that needs textures + a baker to bake
            if (json.has("elements")) {
                // Works on a deep copy so that removing texture_size does not change the JSON read
                // above.
                JsonObject processedJson = json.deepCopy();
                processedJson.remove("texture_size");

                try {
                    // Serialize cleaned JSON back to string for vanilla parser
                    String vanillaJsonStr = processedJson.toString();
                    // The string round-trip feeds the vanilla model parser; only geometry of the
                    // class_10802 type provides vanillaElements.
                    class_793 vanillaModel = class_793.method_3437(new StringReader(vanillaJsonStr));
                    Object geom = vanillaModel.comp_3739();

                    // Any other geometry type, a null geometry, or a parse exception leaves
                    // vanillaElements null; the model is still returned, but generateModelQuads
                    // will return null for it.
                    if (geom instanceof class_10802 unbaked) {
                        model.vanillaElements = unbaked.comp_3753();
                        LOGGER.info("[CosmicCIT] Vanilla-parsed {} elements for model {}",
                            model.vanillaElements.size(), modelId);
                    } else if (geom != null) {
                        LOGGER.warn("[CosmicCIT] Geometry type {} not UnbakedGeometry for model {}",
                            geom.getClass().getSimpleName(), modelId);
                    }
                } catch (Exception e) {
                    LOGGER.warn("[CosmicCIT] Vanilla element parsing failed for {}: {}", modelId, e.getMessage());
                }
            }

            LOGGER.debug("[CosmicCIT] Parsed model {} with {} textures, {} elements (vanilla: {}), {} display transforms, guiLight={}",
                modelId, model.textures.size(), model.elements.size(),
                model.vanillaElements != null ? model.vanillaElements.size() : "null",
                model.displayTransforms.size(), model.guiLightFront ? "front" : "side");

            return model;

        } catch (Exception e) {
            LOGGER.warn("[CosmicCIT] Error parsing model {}: {}", modelId, e.getMessage());
            return null;
        }
    }

    /**
     * Matching ignores case; names outside the six directions give null.
     */
    private static class_2350 directionFromString(String name) {
        return switch (name.toLowerCase()) {
            case "north" -> class_2350.field_11043;
            case "south" -> class_2350.field_11035;
            case "east" -> class_2350.field_11034;
            case "west" -> class_2350.field_11039;
            case "up" -> class_2350.field_11036;
            case "down" -> class_2350.field_11033;
            default -> null;
        };
    }

    /**
     * Keys already logged; Set.add returning true gates each log line, so each item-and-name pair
     * logs once per outcome. reload does not clear it, so it persists and grows across reloads.
     */
    private static final Set<String> DEBUG_LOGGED = ConcurrentHashMap.newKeySet();

    public static CITEntry getMatchingCIT(class_1799 stack) {
        // Empty stacks never match, even for items that have entries.
        if (!loaded || stack.method_7960()) return null;

        List<CITEntry> entries = ENTRIES_BY_ITEM.get(stack.method_7909());
        if (entries == null) {
            // Items without a CIT entry are not logged
            return null;
        }

        class_2561 customName = stack.method_58694(class_9334.field_49631);

        // DEBUG: log each try for an item that has CIT entries
        String debugKey = stack.method_7909().toString() + "|" + (customName != null ? customName.getString() : "null");

        for (CITEntry entry : entries) {
            // The list is sorted by descending weight, so the first entry that matches wins and
            // lower-weight entries are never tested.
            if (entry.matches(stack)) {
                if (DEBUG_LOGGED.add(debugKey)) {
                    // All of its NBT, for debugging
                    class_2487 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                    LOGGER.info("[CosmicCIT-DEBUG] Matched {} for item={}, name={}, nbt={}",
                        entry.id, stack.method_7909(),
                        customName != null ? customName.getString() : "null",
                        customData.method_33133() ? "<empty>" : customData.toString());
                }
                return entry;
            }
        }

        // DEBUG: the item has CIT entries but none matched
        if (DEBUG_LOGGED.add("FAIL:" + debugKey)) {
            // All of its NBT - CUSTOM_DATA and the block entity data
            class_2487 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
            String blockEntityStr = "<none>";
            // Block entity data is printed as well because BlockEntityTag paths in
            // CustomNbtCondition read it first.
            class_11580<class_2591<?>> blockEntityData = stack.method_58694(class_9334.field_49611);
            if (blockEntityData != null) {
                blockEntityStr = blockEntityData.method_72540().toString();
            }

            LOGGER.info("[CosmicCIT-FAIL] No CIT matched for item={}, name={}, customData={}, blockEntityData={}, entries={}",
                stack.method_7909(),
                customName != null ? customName.getString() : "null",
                customData.method_33133() ? "<empty>" : customData.toString(),
                blockEntityStr,
                entries.size());
        }
        return null;
    }


    /**
     * Generate 3D 2-layer item quads for a CIT entry, built directly from the sprite's pixels.
     */
    public static List<class_777> generateItemQuads(CITEntry entry) {
        // Model-only entries get null here; callers use generateModelQuads for them.
        if (entry.textureId == null) return null;

        String cacheKey = entry.id.toString();
        List<class_777> cached = QUAD_CACHE.get(cacheKey);
        // Null results are never cached, so an entry with a missing sprite repeats the lookup and
        // the warning on every call.
        if (cached != null) return cached;

        class_310 client = class_310.method_1551();

        // Access sprite directly from block atlas
        class_1059 blockAtlas = client.method_72703().method_73025(class_2960.method_60656("blocks"));
        // The sprite is compared by reference with the atlas's own missingno sprite; equality
        // means textureId was not stitched into the block atlas.
        class_1058 citSprite = blockAtlas.method_4608(entry.textureId);
        class_1058 missingSprite = blockAtlas.method_4608(class_2960.method_60656("missingno"));

        if (citSprite == missingSprite) {
            LOGGER.warn("[CosmicCIT] Sprite not found in atlas: {}", entry.textureId);
            return null;
        }

        // Identity interner and a settings object with only the interface defaults, so quads are
        // baked with no extra transform.
        class_7775.class_12356 interner = vec -> vec;
        class_3665 settings = new class_3665() {};

        class_7764 contents = citSprite.method_45851();
        // Sprite size in pixels; the quad geometry below maps it to 16 model units whatever the
        // resolution.
        int w = contents.method_45807();
        int h = contents.method_45815();

        // Build 3D item model quads directly
        List<class_777> quads = new ArrayList<>();

        // Front face (SOUTH) - main item surface
        Vector3fc mainFrom = new Vector3f(0, 0, 7.5f);
        Vector3fc mainTo = new Vector3f(16, 16, 8.5f);
        class_783 southFace = new class_783(null, -1, "", FACING_SOUTH_UV, class_10821.field_57029);
        quads.add(class_796.method_3468(interner, mainFrom, mainTo, southFace, citSprite, class_2350.field_11035, settings, null, true, 0));

        // Back face (NORTH)
        class_783 northFace = new class_783(null, -1, "", FACING_NORTH_UV, class_10821.field_57029);
        // The north face uses U running 16 to 0, so the back shows the image mirrored as seen from
        // behind.
        quads.add(class_796.method_3468(interner, mainFrom, mainTo, northFace, citSprite, class_2350.field_11043, settings, null, true, 0));

        // Depth edges - for each opaque pixel on the edge of the visible area,
        // create a small quad to give the item volume
        float scaleX = 16f / w;
        float scaleY = 16f / h;
        for (int py = 0; py < h; py++) {
            for (int px = 0; px < w; px++) {
                // Only frame 0 is checked, so for animated sprites the edges follow the first
                // frame; transparent pixels get no edges.
                if (contents.method_45810(0, px, py)) continue;

                // Check each of 4 neighbors to see if we need a depth face
                if (isPixelTransparent(contents, px, py - 1, w, h))
                    bakeSideQuad(quads, interner, settings, citSprite, Side.UP, px, py, scaleX, scaleY);
                if (isPixelTransparent(contents, px, py + 1, w, h))
                    bakeSideQuad(quads, interner, settings, citSprite, Side.DOWN, px, py, scaleX, scaleY);
                if (isPixelTransparent(contents, px - 1, py, w, h))
                    bakeSideQuad(quads, interner, settings, citSprite, Side.LEFT, px, py, scaleX, scaleY);
                if (isPixelTransparent(contents, px + 1, py, w, h))
                    bakeSideQuad(quads, interner, settings, citSprite, Side.RIGHT, px, py, scaleX, scaleY);
            }
        }

        // Stored after the full list is built so that the cache never holds a partial list.
        QUAD_CACHE.put(cacheKey, quads);
        LOGGER.debug("[CosmicCIT] Generated {} quads for CIT entry {} (sprite {}x{})", quads.size(), entry.id, w, h);
        return quads;
    }

    /**
     * Generate item quads for a model-type CIT entry using parsed model JSON data.
     * Uses vanilla's element baking pipeline, which supports element rotation directly.
     */
    public static List<class_777> generateModelQuads(CITEntry entry) {
        if (entry.parsedModel == null) return null;

        // The ":model" suffix keeps these keys apart from texture keys, so an entry with both a
        // texture and a model can cache both.
        String cacheKey = entry.id.toString() + ":model";
        List<class_777> cached = MODEL_QUAD_CACHE.get(cacheKey);
        if (cached != null) return cached;

        ParsedModel model = entry.parsedModel;

        // Vanilla elements are required
        List<class_785> vanillaElements = model.vanillaElements;
        // Models whose vanilla parse failed or had no elements cannot be baked here and return
        // null.
        if (vanillaElements == null || vanillaElements.isEmpty()) {
            LOGGER.warn("[CosmicCIT] No vanilla elements for model entry {}", entry.id);
            return null;
        }

        class_310 client = class_310.method_1551();
        class_1059 blockAtlas = client.method_72703().method_73025(class_2960.method_60656("blocks"));
        class_1058 missingSprite = blockAtlas.method_4608(class_2960.method_60656("missingno"));

        // Build model textures from resolved sprites (all textures are pre-resolved in textures map)
        class_10419.class_10420.class_10421 texturesBuilder = new class_10419.class_10420.class_10421();
        boolean hasAnySprite = false;

        // Every texture variable is registered even when its sprite is missing, so faces using it
        // render missingno; generation gives up only if none resolve.
        for (Map.Entry<String, class_2960> texEntry : model.textures.entrySet()) {
            class_1058 sprite = blockAtlas.method_4608(texEntry.getValue());
            if (sprite == missingSprite) {
                LOGGER.warn("[CosmicCIT] Model sprite not found in atlas: {} -> {}", texEntry.getKey(), texEntry.getValue());
            } else {
                hasAnySprite = true;
            }
            // The variable name is stored without '#', matching the names that faces in the copied
            // JSON refer to.
            texturesBuilder.method_65548(texEntry.getKey(), new class_4730(class_1092.field_64468, texEntry.getValue()));
        }

        if (!hasAnySprite) {
            LOGGER.warn("[CosmicCIT] No sprites resolved for model entry {}", entry.id);
            return null;
        }

        // Lambda returning the entry id string, passed where the texture builder and the baking
        // call expect a model descriptor.
        final class_10813 simpleModel = () -> entry.id.toString();

        class_10419.class_10423 mtBuilder = new class_10419.class_10423();
        mtBuilder.method_65550(texturesBuilder.method_65547());
        class_10419 modelTextures = mtBuilder.method_65551(simpleModel);

        // Sprite getter that looks up final sprites, with missingno fallback for unresolved refs
        class_9826 spriteGetter = new class_9826() {
            @Override public class_1058 method_65739(class_4730 id, class_10813 m) {
                return blockAtlas.method_4608(id.method_24147());
            }
            @Override public class_1058 method_65740(String name, class_10813 m) {
                LOGGER.warn("[CosmicCIT] Unresolved texture reference '{}' in model {}", name, entry.id);
                return missingSprite;
            }
        };

        // Baker with captured spriteGetter
        class_7775 baker = new class_7775() {
            @Override public class_10819 method_45872(class_2960 id) {
                throw new UnsupportedOperationException("CIT models don't reference other models: " + id);
            }
            @Override public class_10889 method_76673() {
                throw new UnsupportedOperationException("CIT models don't use block parts");
            }
            @Override public class_9826 method_65732() { return spriteGetter; }
            @Override public class_7775.class_12356 method_76674() { return vec -> vec; }
            // Each call computes the value fresh against this baker; nothing is memoized.
            @Override public <T> T method_68549(class_7775.class_10897<T> key) { return (T) key.compute(this); }
        };

        // Convert vanilla elements to baked quads via the baker (supports rotation directly)
        class_10817 bakedGeometry = class_10802.method_67934(
            vanillaElements, modelTextures, baker, class_1086.field_63619, simpleModel);

        // Copied into a new ArrayList, so the cached list does not share a backing list with the
        // baked geometry.
        List<class_777> quads = new ArrayList<>(bakedGeometry.method_68048());

        MODEL_QUAD_CACHE.put(cacheKey, quads);
        LOGGER.info("[CosmicCIT] Generated {} quads via vanilla bakeGeometry for {}", quads.size(), entry.id);
        return quads;
    }

    /**
     * Pixel-edge sides; each one carries the direction its quad is baked with, and isVertical
     * picks how bakeSideQuad orders V.
     */
    private enum Side {
        UP(class_2350.field_11036), DOWN(class_2350.field_11033), LEFT(class_2350.field_11034), RIGHT(class_2350.field_11039);
        final class_2350 direction;
        Side(class_2350 direction) { this.direction = direction; }
        boolean isVertical() { return this == UP || this == DOWN; }
    }

    /**
     * Full-square UVs for the slab's front; the north one swaps U to mirror the back face.
     */
    private static final class_783.class_10800 FACING_SOUTH_UV = new class_783.class_10800(0f, 0f, 16f, 16f);
    private static final class_783.class_10800 FACING_NORTH_UV = new class_783.class_10800(16f, 0f, 0f, 16f);

    /**
     * Bake a side quad for a single pixel edge.
     * Each side is a thin slab between Z=7.5 and Z=8.5.
     */
    private static void bakeSideQuad(List<class_777> quads, class_7775.class_12356 interner, class_3665 settings,
                                      class_1058 sprite, Side side, int px, int py, float scaleX, float scaleY) {
        // UV: inset by 0.1 px to avoid atlas bleeding.
        // V is reversed for horizontal sides.
        float uvX0 = px + 0.1f;
        // The inset is 0.1 of a source pixel before scaling: for pixel x = 3 on a 16-wide sprite,
        // U runs 3.1..3.9.
        float uvX1 = px + 1f - 0.1f;
        float uvY0, uvY1;
        if (side.isVertical()) {
            uvY0 = py + 0.1f;
            uvY1 = py + 1f - 0.1f;
        } else {
            // Horizontal sides swap V: pixel y = 5 gives V from 5.9 to 5.1 instead of 5.1 to 5.9.
            uvY0 = py + 1f - 0.1f; // reversed
            uvY1 = py + 0.1f;
        }

        // Geometry: edge coordinates in pixel units, mapped to 0-16 below.
        float x0 = px, y0 = py, x1 = px, y1 = py;
        // Each side is a line on the pixel's boundary: UP is the top edge (y = py), DOWN the
        // bottom (py + 1), LEFT the x = px edge and RIGHT the x = px + 1 edge.
        switch (side) {
            case UP -> { x1 = px + 1; }
            case DOWN -> { x1 = px + 1; y0 = py + 1; y1 = py + 1; }
            case LEFT -> { y1 = py + 1; }
            case RIGHT -> { x0 = px + 1; x1 = px + 1; y1 = py + 1; }
        }
        // Scale pixel coordinates to 0-16 range before relocating
        x0 *= scaleX;
        x1 *= scaleX;
        y0 *= scaleY;
        y1 *= scaleY;
        // Flip Y: texture rows run top-down, model Y runs bottom-up
        y0 = 16f - y0;
        y1 = 16f - y1;

        // UVs are scaled too, since the quad bake takes UVs on the 0-16 model scale: on a 32-wide
        // sprite 3.1 becomes 1.55.
        class_783.class_10800 uv = new class_783.class_10800(uvX0 * scaleX, uvY0 * scaleY, uvX1 * scaleX, uvY1 * scaleY);
        class_783 face = new class_783(null, -1, "", uv, class_10821.field_57029);

        Vector3fc from, to;
        switch (side) {
            // Each quad is flat in one axis and spans the slab depth 7.5..8.5; LEFT and RIGHT may
            // give from.y above to.y after the flip, e.g. 11 and 10.
            case UP -> { from = new Vector3f(x0, y0, 7.5f); to = new Vector3f(x1, y0, 8.5f); }
            case DOWN -> { from = new Vector3f(x0, y1, 7.5f); to = new Vector3f(x1, y1, 8.5f); }
            case LEFT -> { from = new Vector3f(x0, y0, 7.5f); to = new Vector3f(x0, y1, 8.5f); }
            case RIGHT -> { from = new Vector3f(x1, y0, 7.5f); to = new Vector3f(x1, y1, 8.5f); }
            default -> { return; }
        }
        quads.add(class_796.method_3468(interner, from, to, face, sprite, side.direction, settings, null, true, 0));
    }

    private static boolean isPixelTransparent(class_7764 contents, int x, int y, int w, int h) {
        // Coordinates outside the sprite count as transparent, which makes sprite borders produce
        // outer edge quads.
        if (x < 0 || y < 0 || x >= w || y >= h) return true;
        return contents.method_45810(0, x, y);
    }

    public static boolean isLoaded() {
        return loaded;
    }

    // === Condition implementations ===

    /**
     * OR group: matches if ANY sub-condition matches.
     * Used for multiple values of the same key.
     */
    public static class OrCondition implements CITCondition {
        /**
         * Only built with two or more members in parseProperties; an empty list would never match.
         */
        private final List<CITCondition> conditions;
        public OrCondition(List<CITCondition> conditions) { this.conditions = conditions; }
        @Override
        public boolean test(class_1799 stack) {
            for (CITCondition c : conditions) {
                if (c.test(stack)) return true;
            }
            return false;
        }
    }

    /**
     * Custom-name condition. Prefixes choose the matching mode; a value with no prefix is treated
     * as a case-sensitive wildcard pattern, so "Sword" matches only the exact name "Sword".
     */
    public static class DisplayNameCondition implements CITCondition {
        private final Pattern regex;

        public DisplayNameCondition(String pattern) {
            boolean ci = false;
            String p = pattern;
            // ipattern and pattern fall through to the wildcard build below; iregex and regex
            // compile the rest directly and return.
            if (p.startsWith("ipattern:")) { p = p.substring(9); ci = true; }
            else if (p.startsWith("pattern:")) { p = p.substring(8); }
            else if (p.startsWith("iregex:")) { p = p.substring(7); regex = Pattern.compile(p, Pattern.CASE_INSENSITIVE); return; }
            else if (p.startsWith("regex:")) { p = p.substring(6); regex = Pattern.compile(p); return; }
            // Wildcards become an anchored regex with every other character quoted:
            // "ipattern:*sword*" yields "^.*" + quoted s,w,o,r,d + ".*$" with case ignored, so it
            // matches "Diamond Sword".
            StringBuilder sb = new StringBuilder("^");
            for (int i = 0; i < p.length(); i++) {
                char c = p.charAt(i);
                if (c == '*') sb.append(".*");
                else if (c == '?') sb.append(".");
                else sb.append(Pattern.quote(String.valueOf(c)));
            }
            sb.append("$");
            regex = Pattern.compile(sb.toString(), ci ? Pattern.CASE_INSENSITIVE : 0);
        }

        @Override
        public boolean test(class_1799 stack) {
            class_2561 customName = stack.method_58694(class_9334.field_49631);
            // Stacks without a custom name never match, so default item names cannot be targeted.
            if (customName == null) return false;

            // Match against raw string
            String name = customName.getString();
            // matches() requires the whole string to match, so regex values also behave as
            // anchored.
            if (regex.matcher(name).matches()) return true;

            // Also match against the JSON form of the name
            try {
                // Second try against the component encoded as JSON with a codec, letting a regex
                // match formatting or structure that is absent from the plain text.
                JsonElement jsonElem = class_8824.field_46597.encodeStart(JsonOps.INSTANCE, customName).getOrThrow();
                String json = jsonElem.toString();
                if (regex.matcher(json).matches()) return true;
            } catch (Exception e) {
                // encoding failed, fall back to raw string only
            }
            return false;
        }
    }

    /**
     * Lore condition with the same prefix rules as DisplayNameCondition, matched against each lore
     * line's plain text with no JSON fallback.
     */
    public static class LoreCondition implements CITCondition {
        private final Pattern regex;

        public LoreCondition(String pattern) {
            String p = pattern;
            boolean ci = false;
            if (p.startsWith("ipattern:")) { p = p.substring(9); ci = true; }
            else if (p.startsWith("pattern:")) { p = p.substring(8); }
            else if (p.startsWith("iregex:")) { p = p.substring(7); ci = true; regex = Pattern.compile(p, Pattern.CASE_INSENSITIVE); return; }
            else if (p.startsWith("regex:")) { p = p.substring(6); regex = Pattern.compile(p); return; }
            StringBuilder sb = new StringBuilder("^");
            for (int i = 0; i < p.length(); i++) {
                char c = p.charAt(i);
                if (c == '*') sb.append(".*");
                else if (c == '?') sb.append(".");
                else sb.append(Pattern.quote(String.valueOf(c)));
            }
            sb.append("$");
            regex = Pattern.compile(sb.toString(), ci ? Pattern.CASE_INSENSITIVE : 0);
        }

        @Override
        public boolean test(class_1799 stack) {
            class_9290 loreComponent = stack.method_58694(class_9334.field_49632);
            // No lore component means no match, whatever the pattern.
            if (loreComponent == null) return false;
            for (class_2561 line : loreComponent.comp_2400()) {
                // Any single line matching the whole pattern is enough; lines are not joined.
                if (regex.matcher(line.getString()).matches()) return true;
            }
            return false;
        }
    }

    public static class CustomNbtCondition implements CITCondition {
        private final String path;
        private final Pattern regex;
        private final String exactValue;

        /**
         * Value matching for one NBT path. Prefixes are checked first; an unprefixed value
         * containing '*' or '?' becomes a wildcard pattern, and anything else is compared exactly
         * as a string, e.g. "LEG*" is a pattern while "5" must equal "5".
         */
        public CustomNbtCondition(String path, String value) {
            this.path = path;
            String v = value;
            boolean caseInsensitive = false;
            boolean isRegex = false;
            boolean isPattern = false;

            // New-format prefixes
            if (v.startsWith("iregex:")) {
                v = v.substring(7);
                caseInsensitive = true;
                isRegex = true;
            } else if (v.startsWith("regex:")) {
                v = v.substring(6);
                isRegex = true;
            } else if (v.startsWith("ipattern:")) {
                v = v.substring(9);
                caseInsensitive = true;
                isPattern = true;
            } else if (v.startsWith("pattern:")) {
                v = v.substring(8);
                isPattern = true;
            }
            // Old-format: auto-detect wildcard inside pattern
            else if (v.contains("*") || v.contains("?")) {
                isPattern = true;
            }

            if (isRegex) {
                this.regex = Pattern.compile(v, caseInsensitive ? Pattern.CASE_INSENSITIVE : 0);
                this.exactValue = null;
            } else if (isPattern) {
                StringBuilder sb = new StringBuilder("^");
                for (int i = 0; i < v.length(); i++) {
                    char c = v.charAt(i);
                    if (c == '*') sb.append(".*");
                    else if (c == '?') sb.append(".");
                    else sb.append(Pattern.quote(String.valueOf(c)));
                }
                sb.append("$");
                this.regex = Pattern.compile(sb.toString(), caseInsensitive ? Pattern.CASE_INSENSITIVE : 0);
                this.exactValue = null;
            } else {
                this.regex = null;
                this.exactValue = v;
            }
        }

        @Override
        public boolean test(class_1799 stack) {
            class_2487 rootNbt;
            String[] parts;

            // Support BlockEntityTag.xxx for block entity data (beds, chests, etc.)
            if (path.startsWith("BlockEntityTag.")) {
                String subPath = path.substring("BlockEntityTag.".length());
                parts = subPath.split("\\.");
                class_11580<class_2591<?>> blockEntityData = stack.method_58694(class_9334.field_49611);
                if (blockEntityData != null) {
                    rootNbt = blockEntityData.method_72540();
                } else {
                    // Fall back to CUSTOM_DATA.BlockEntityTag for items saved with the old BlockEntityTag NBT format
                    class_2487 customData = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                    if (customData.method_10545("BlockEntityTag") && customData.method_10580("BlockEntityTag") instanceof class_2487 blockEntityTag) {
                        rootNbt = blockEntityTag;
                    } else {
                        return false;
                    }
                }
            } else {
                // Every other path is walked from the root of custom data.
                rootNbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                parts = path.split("\\.");
            }

            // An empty root means no match, even for patterns like "*" that would accept any
            // value.
            if (rootNbt.method_33133()) return false;
            class_2520 current = rootNbt;
            // Walks all keys but the last; a missing key yields a non-compound value and the next
            // instanceof check returns false. For "a.b.c" it descends a, then b, then reads c.
            for (int i = 0; i < parts.length - 1; i++) {
                if (!(current instanceof class_2487 nbt)) return false;
                current = nbt.method_10580(parts[i]);
            }
            String lastKey = parts[parts.length - 1];
            if (current instanceof class_2487 nbt) {
                // The final key must exist; an absent key never matches, even for a pattern like
                // "*".
                if (!nbt.method_10545(lastKey)) return false;
                class_2520 element = nbt.method_10580(lastKey);
                String actualValue = getNbtValueAsString(element);

                if (regex != null) return regex.matcher(actualValue).matches();
                // Exact mode compares the string form from getNbtValueAsString, so the number 5
                // matches "5" but not "5.0".
                return exactValue.equals(actualValue);
            }

            return false;
        }

        private String getNbtValueAsString(class_2520 element) {
            Optional<String> str = element.method_68658();
            if (str.isPresent()) return str.get();
            // Numbers that are not strings are formatted here; integral types go through long.
            Optional<Number> num = element.method_68599();
            if (num.isPresent()) {
                Number n = num.get();
                // Use long for integral types to avoid double precision loss (e.g. Long 1735689600000 -> "1.7356896E12")
                if (n instanceof Byte || n instanceof Short || n instanceof Integer || n instanceof Long) {
                    return String.valueOf(n.longValue());
                }
                // For double/float: if whole number, show without decimal
                double d = n.doubleValue();
                // Whole floating values drop the fraction (3.0 gives "3", 2.5 gives "2.5"); NaN
                // fails the floor comparison and prints "NaN".
                if (d == Math.floor(d) && !Double.isInfinite(d)) {
                    return String.valueOf((long) d);
                }
                return String.valueOf(d);
            }
            // Compounds, lists and other tags compare by their toString form.
            return element.toString();
        }
    }
}
