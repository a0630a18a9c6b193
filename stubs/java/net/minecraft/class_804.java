// Stand-in for Minecraft 1.21.11's Transformation (class_804): a display transform (rotation, translation, scale).
package net.minecraft;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public record class_804(Vector3fc rotation, Vector3fc translation, Vector3fc scale) {
    public static final class_804 field_4284 = new class_804(new Vector3f(), new Vector3f(), new Vector3f(1, 1, 1));
}
