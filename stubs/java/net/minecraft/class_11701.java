// Stand-in for Minecraft 1.21.11's AtlasManager (class_11701): holds the atlases; the blocks atlas gets every PNG of the packs.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_11701 {
    private static final Logger LOGGER = LoggerFactory.getLogger("AtlasManager");
    private static final class_2960 BLOCKS = class_2960.method_60656("blocks");

    private final Map<class_2960, class_1059> atlases = new HashMap<>();

    public class_1059 method_73025(class_2960 atlasId) {
        return atlases.computeIfAbsent(atlasId, id -> new class_1059());
    }

    /** Host's part: fills the blocks atlas with assets/<ns>/[textures/]<path>.png as sprite <ns>:<path>. */
    public void reload(class_3300 manager) {
        // Only the blocks atlas is filled, and others obtained from method_73025 stay empty, while
        // the game fills each atlas from the sprite sources of its own atlas definition.
        class_1059 blocks = method_73025(BLOCKS);
        blocks.clear();
        Map<class_2960, class_3298> pngs = manager.method_14488("", id -> id.method_12832().endsWith(".png"));
        for (Map.Entry<class_2960, class_3298> entry : pngs.entrySet()) {
            String path = entry.getKey().method_12832();
            path = path.substring(path.startsWith("textures/") ? "textures/".length() : 0, path.length() - ".png".length());
            try (InputStream in = entry.getValue().method_14482()) {
                BufferedImage image = ImageIO.read(in);
                if (image == null) {
                    LOGGER.warn("Not a readable image: {}", entry.getKey());
                    continue;
                }
                blocks.add(class_2960.method_60655(entry.getKey().method_12836(), path), new class_7764(image));
            } catch (IOException e) {
                LOGGER.warn("Cannot read {}: {}", entry.getKey(), e.toString());
            }
        }
    }
}
