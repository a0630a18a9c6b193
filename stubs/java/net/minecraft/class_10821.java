// Stand-in for Minecraft 1.21.11's AxisRotation (class_10821): a face's texture rotation in quarter turns.
package net.minecraft;

public enum class_10821 {
    field_57029(0),
    field_57030(90),
    field_57031(180),
    field_57032(270);

    private final int degrees;

    class_10821(int degrees) { this.degrees = degrees; }

    /** Host's part: the rotation for a model JSON's face "rotation" value, or null when it is not a quarter turn. */
    public static class_10821 byDegrees(int degrees) {
        for (class_10821 rotation : values()) {
            if (rotation.degrees == degrees) return rotation;
        }
        return null;
    }
}
