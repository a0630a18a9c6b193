// Stand-in for Minecraft 1.21.11's SpriteAtlasTexture (class_1059): sprites by id, a missing sprite for the rest.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

public class class_1059 {
    private static final class_2960 MISSING_ID = class_2960.method_60656("missingno");

    private final Map<class_2960, class_1058> sprites = new HashMap<>();
    private final class_1058 missing = new class_1058(MISSING_ID, new class_7764(missingImage()));

    public class_1058 method_4608(class_2960 id) {
        return sprites.getOrDefault(id, missing);
    }

    /** Host's part: empties the atlas before a reload. */
    public void clear() { sprites.clear(); }

    /** Host's part: puts a sprite into the atlas. */
    public void add(class_2960 id, class_7764 contents) {
        sprites.put(id, new class_1058(id, contents));
    }

    // The game's missing texture: 16x16, opaque magenta and black checks.
    private static BufferedImage missingImage() {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
            }
        }
        return image;
    }
}
