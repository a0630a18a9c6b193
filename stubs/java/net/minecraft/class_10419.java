// Stand-in for Minecraft 1.21.11's ModelTextures (class_10419): a model's texture names and the sprites they stand for.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_10419 {
    private final Map<String, class_4730> textures;

    private class_10419(Map<String, class_4730> textures) {
        this.textures = textures;
    }

    /** Host's part: the sprite a texture name ("name" or "#name") stands for, or null. */
    public class_4730 get(String name) {
        return textures.get(name.startsWith("#") ? name.substring(1) : name);
    }

    // Textures: one model's texture entries.
    public record class_10420(Map<String, class_4730> values) {

        public static final class class_10421 {
            private final Map<String, class_4730> values = new LinkedHashMap<>();

            public class_10421 method_65548(String name, class_4730 id) {
                values.put(name, id);
                return this;
            }

            public class_10420 method_65547() {
                return new class_10420(Map.copyOf(values));
            }
        }
    }

    // Builder: stacks texture layers; an earlier layer wins over a later one (a model over its parents).
    public static final class class_10423 {
        private final List<class_10420> layers = new ArrayList<>();

        public class_10423 method_65550(class_10420 textures) {
            layers.add(textures);
            return this;
        }

        public class_10419 method_65551(class_10813 modelName) {
            Map<String, class_4730> merged = new HashMap<>();
            for (class_10420 layer : layers) {
                layer.values().forEach(merged::putIfAbsent);
            }
            return new class_10419(merged);
        }
    }
}
