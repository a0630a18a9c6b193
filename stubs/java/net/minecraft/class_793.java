// Stand-in for Minecraft 1.21.11's JsonUnbakedModel (class_793): a model JSON read with Gson; here only its elements.
package net.minecraft;

import java.io.Reader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.joml.Vector3f;

public record class_793(class_10802 comp_3739) {

    public static class_793 method_3437(Reader reader) {
        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
        if (!json.has("elements")) return new class_793(null);
        List<class_785> elements = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("elements")) {
            elements.add(element(element.getAsJsonObject()));
        }
        return new class_793(new class_10802(List.copyOf(elements)));
    }

    private static class_785 element(JsonObject json) {
        // The game rejects from and to values outside -16 to 32, but this stub accepts any three
        // numbers.
        Vector3f from = vector(json, "from");
        Vector3f to = vector(json, "to");
        class_789 rotation = null;
        if (json.has("rotation")) {
            JsonObject rot = json.getAsJsonObject("rotation");
            Vector3f origin = rot.has("origin") ? vector(rot, "origin") : new Vector3f(8, 8, 8);
            boolean rescale = rot.has("rescale") && rot.get("rescale").getAsBoolean();
            rotation = new class_789(origin, required(rot, "axis").getAsString(), required(rot, "angle").getAsFloat(), rescale);
        }
        boolean shade = !json.has("shade") || json.get("shade").getAsBoolean();
        Map<class_2350, class_783> faces = new EnumMap<>(class_2350.class);
        for (Map.Entry<String, JsonElement> entry : required(json, "faces").getAsJsonObject().entrySet()) {
            class_2350 direction = class_2350.byName(entry.getKey());
            if (direction == null) throw new JsonParseException("Unknown facing: " + entry.getKey());
            faces.put(direction, face(entry.getValue().getAsJsonObject(), direction, from, to));
        }
        if (faces.isEmpty()) throw new JsonParseException("Expected between 1 and 6 unique faces, got 0");
        return new class_785(from, to, faces, rotation, shade);
    }

    private static class_783 face(JsonObject json, class_2350 direction, Vector3f from, Vector3f to) {
        String texture = required(json, "texture").getAsString();
        if (texture.startsWith("#")) texture = texture.substring(1);
        class_2350 cullFace = null;
        if (json.has("cullface")) {
            cullFace = class_2350.byName(json.get("cullface").getAsString());
            if (cullFace == null) throw new JsonParseException("Unknown cullface: " + json.get("cullface"));
        }
        int tintIndex = json.has("tintindex") ? json.get("tintindex").getAsInt() : -1;
        class_10821 rotation = class_10821.byDegrees(json.has("rotation") ? json.get("rotation").getAsInt() : 0);
        if (rotation == null) throw new JsonParseException("Invalid face rotation: " + json.get("rotation"));
        class_783.class_10800 uv;
        if (json.has("uv")) {
            JsonArray array = json.getAsJsonArray("uv");
            if (array.size() != 4) throw new JsonParseException("Expected 4 uv values, found: " + array.size());
            uv = new class_783.class_10800(array.get(0).getAsFloat(), array.get(1).getAsFloat(),
                    array.get(2).getAsFloat(), array.get(3).getAsFloat());
        } else {
            uv = defaultUv(direction, from, to);
        }
        return new class_783(cullFace, tintIndex, texture, uv, rotation);
    }

    // The game's default uv: the face's own area of the box, as seen from outside.
    private static class_783.class_10800 defaultUv(class_2350 direction, Vector3f from, Vector3f to) {
        return switch (direction) {
            case field_11033 -> new class_783.class_10800(from.x, 16 - to.z, to.x, 16 - from.z);
            case field_11036 -> new class_783.class_10800(from.x, from.z, to.x, to.z);
            case field_11043 -> new class_783.class_10800(16 - to.x, 16 - to.y, 16 - from.x, 16 - from.y);
            case field_11035 -> new class_783.class_10800(from.x, 16 - to.y, to.x, 16 - from.y);
            case field_11039 -> new class_783.class_10800(from.z, 16 - to.y, to.z, 16 - from.y);
            case field_11034 -> new class_783.class_10800(16 - to.z, 16 - to.y, 16 - from.z, 16 - from.y);
        };
    }

    private static Vector3f vector(JsonObject json, String key) {
        JsonArray array = required(json, key).getAsJsonArray();
        if (array.size() != 3) throw new JsonParseException("Expected 3 " + key + " values, found: " + array.size());
        return new Vector3f(array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat());
    }

    private static JsonElement required(JsonObject json, String key) {
        JsonElement value = json.get(key);
        if (value == null) throw new JsonParseException("Missing " + key);
        return value;
    }
}
