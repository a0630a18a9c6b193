// Stand-in for Minecraft 1.21.11's TexturedRenderLayers (class_4722): render layers over the blocks atlas.
package net.minecraft;

public final class class_4722 {
    private static final class_1921 ENTITY_CUTOUT = new class_1921("entity_cutout");

    private class_4722() {
    }

    public static class_1921 method_24074() { return ENTITY_CUTOUT; }
}
