// Stand-in for Minecraft 1.21.11's RenderLayer (class_1921): a named way of drawing.
package net.minecraft;

public class class_1921 {
    private final String name;

    public class_1921(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
