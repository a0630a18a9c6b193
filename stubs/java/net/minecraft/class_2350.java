// Stand-in for Minecraft 1.21.11's Direction (class_2350): the six faces of a block, with their JSON names and axes.
package net.minecraft;

public enum class_2350 {
    field_11033("down", 1, false),
    field_11036("up", 1, true),
    field_11043("north", 2, false),
    field_11035("south", 2, true),
    field_11039("west", 0, false),
    field_11034("east", 0, true);

    private final String name;
    private final int axis;
    private final boolean positive;

    class_2350(String name, int axis, boolean positive) {
        this.name = name;
        this.axis = axis;
        this.positive = positive;
    }

    public String method_10151() { return name; }

    /** Host's part: 0 = x, 1 = y, 2 = z. */
    public int axis() { return axis; }

    /** Host's part: whether it points to the positive side of its axis. */
    public boolean positive() { return positive; }

    /** Host's part: the direction with this JSON name, or null. */
    public static class_2350 byName(String name) {
        for (class_2350 direction : values()) {
            if (direction.name.equals(name)) return direction;
        }
        return null;
    }
}
