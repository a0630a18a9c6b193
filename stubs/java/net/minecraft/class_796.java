// Stand-in for Minecraft 1.21.11's BakedQuadFactory (class_796): bakes one face of an element's box into a quad.
package net.minecraft;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public final class class_796 {
    private class_796() {
    }

    /** Corners in the game's order (top-left, bottom-left, bottom-right, top-right seen from outside); settings: identity only. */
    public static class_777 method_3468(class_7775.class_12356 interner, Vector3fc from, Vector3fc to, class_783 face,
            class_1058 sprite, class_2350 direction, class_3665 settings, class_789 rotation, boolean shade,
            int lightEmission) {
        float x0 = from.x(), y0 = from.y(), z0 = from.z();
        float x1 = to.x(), y1 = to.y(), z1 = to.z();
        float[][] corners = switch (direction) {
            case field_11033 -> new float[][] {{x0, y0, z1}, {x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}};
            case field_11036 -> new float[][] {{x0, y1, z0}, {x0, y1, z1}, {x1, y1, z1}, {x1, y1, z0}};
            case field_11043 -> new float[][] {{x1, y1, z0}, {x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}};
            case field_11035 -> new float[][] {{x0, y1, z1}, {x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}};
            case field_11039 -> new float[][] {{x0, y1, z0}, {x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}};
            case field_11034 -> new float[][] {{x1, y1, z1}, {x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}};
        };
        Vector3fc[] positions = new Vector3fc[4];
        for (int i = 0; i < 4; i++) {
            Vector3f corner = new Vector3f(corners[i][0], corners[i][1], corners[i][2]);
            // The game also stretches the rotated corners when rescale is set, but this stub
            // ignores that flag.
            if (rotation != null) rotate(corner, rotation);
            positions[i] = interner.intern(corner.div(16f));
        }
        // lightEmission and the face's uv rotation go unused here, while the game bakes both into
        // the quad.
        return new class_777(positions, direction, sprite, face.uvs(), face.tintIndex(), shade);
    }

    private static void rotate(Vector3f corner, class_789 rotation) {
        float radians = (float) Math.toRadians(rotation.angle());
        corner.sub(rotation.origin());
        switch (rotation.axis()) {
            case "x" -> corner.rotateX(radians);
            case "y" -> corner.rotateY(radians);
            case "z" -> corner.rotateZ(radians);
            default -> throw new IllegalArgumentException("Unknown rotation axis: " + rotation.axis());
        }
        corner.add(rotation.origin());
    }
}
