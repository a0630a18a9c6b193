// Stand-in for Minecraft 1.21.11's Mouse (class_312): the cursor in framebuffer pixels.
package net.minecraft;

public class class_312 {
    double x, y;

    public double method_1603() { return x; }

    public double method_1604() { return y; }
}
