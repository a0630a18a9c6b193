// Stand-in for Minecraft 1.21.11's ModelElementFace (class_783): one face of a model element.
package net.minecraft;

public record class_783(class_2350 cullFace, int tintIndex, String textureId, class_783.class_10800 uvs, class_10821 rotation) {

    // UV: the face's texture area in model pixels.
    public record class_10800(float minU, float minV, float maxU, float maxV) {
    }
}
