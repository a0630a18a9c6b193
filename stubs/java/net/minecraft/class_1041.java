// Stand-in for Minecraft 1.21.11's Window (class_1041): framebuffer size and the GUI scale.
package net.minecraft;

public class class_1041 {
    private final int width, height;
    final int scale;

    public class_1041(int width, int height, int scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public int method_4480() { return width; }

    public int method_4507() { return height; }

    /**
     * Rounds down, where Minecraft rounds up (1366 / 4 gives 341 here, 342 there).
     */
    public int method_4486() { return width / scale; }

    public int method_4502() { return height / scale; }
}
