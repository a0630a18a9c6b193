// Stand-in for Minecraft 1.21.11's SpriteContents (class_7764): the pixels of a sprite, from a decoded PNG.
package net.minecraft;

import java.awt.image.BufferedImage;

public final class class_7764 {
    private final BufferedImage image;

    public class_7764(BufferedImage image) {
        this.image = image;
    }

    public int method_45807() { return image.getWidth(); }

    public int method_45815() { return image.getHeight(); }

    /** isPixelTransparent; the stand-in's sprites have a single frame. */
    public boolean method_45810(int frame, int x, int y) {
        return (image.getRGB(x, y) >>> 24) == 0;
    }
}
