// Stand-in for Minecraft 1.21.11's SpriteIdentifier (class_4730): a texture id within an atlas.
package net.minecraft;

public record class_4730(class_2960 atlas, class_2960 texture) {

    public class_2960 method_24147() { return texture; }
}
