// Stand-in for Minecraft 1.21.11's BakedQuad (class_777): one baked face: its 4 corners in block units, sprite and uv.
package net.minecraft;

import org.joml.Vector3fc;

public record class_777(Vector3fc[] positions, class_2350 face, class_1058 sprite, class_783.class_10800 uv,
        int tintIndex, boolean shade) {
}
