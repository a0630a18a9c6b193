// Stand-in for Minecraft 1.21.11's Sprite (class_1058): a texture of an atlas, with its id and pixels.
package net.minecraft;

public final class class_1058 {
    private final class_2960 id;
    private final class_7764 contents;

    public class_1058(class_2960 id, class_7764 contents) {
        this.id = id;
        this.contents = contents;
    }

    public class_7764 method_45851() { return contents; }

    @Override
    public String toString() {
        return "Sprite{" + id + ", " + contents.method_45807() + "x" + contents.method_45815() + "}";
    }
}
