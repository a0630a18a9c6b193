// Stand-in for Minecraft 1.21.11's class_10430 (item model helpers): the extent of a list of quads.
package net.minecraft;

import java.util.List;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public final class class_10430 {
    private class_10430() {
    }

    /** The min and max corner of all the quads' positions; none for no quads. */
    public static Vector3fc[] method_67990(List<class_777> quads) {
        if (quads.isEmpty()) return new Vector3fc[0];
        Vector3f min = new Vector3f(Float.POSITIVE_INFINITY);
        Vector3f max = new Vector3f(Float.NEGATIVE_INFINITY);
        for (class_777 quad : quads) {
            for (Vector3fc position : quad.positions()) {
                min.min(position);
                max.max(position);
            }
        }
        return new Vector3fc[] {min, max};
    }
}
