// Stand-in for Minecraft 1.21.11's Formatting (class_124): the colours the mod uses, by their names in JSON text.
package net.minecraft;

public enum class_124 {
    field_1076("light_purple"), field_1064("dark_purple"), field_1075("aqua"), field_1062("dark_aqua");

    public final String colorName;

    class_124(String colorName) { this.colorName = colorName; }
}
