// Stand-in for Minecraft 1.21.11's ItemRenderState (class_10444): the layers an item is drawn with, and its model keys.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import org.joml.Vector3fc;

public class class_10444 {
    int field_55339;
    private class_10444.class_10446[] field_55340 = {new class_10446()};
    private final List<Object> modelKeys = new ArrayList<>();

    public void method_70946(Object key) { modelKeys.add(key); }

    /** Host's part (newLayer): the next layer, reusing cleared ones. */
    public class_10446 method_65601() {
        if (field_55339 == field_55340.length) {
            field_55340 = Arrays.copyOf(field_55340, field_55339 * 2);
            for (int i = field_55339; i < field_55340.length; i++) field_55340[i] = new class_10446();
        }
        return field_55340[field_55339++];
    }

    /** Host's part (clear). */
    public void method_65604() {
        for (int i = 0; i < field_55339; i++) field_55340[i].method_65612();
        field_55339 = 0;
        modelKeys.clear();
    }

    /** For tests: the model keys added since the last clear. */
    public List<Object> modelKeys() { return Collections.unmodifiableList(modelKeys); }

    // LayerRenderState: one drawn layer.
    public static final class class_10446 {
        private static final Supplier<Vector3fc[]> NO_VERTICES = () -> new Vector3fc[0];

        private final List<class_777> quads = new ArrayList<>();
        private class_804 field_56967 = class_804.field_4284;
        private Supplier<Vector3fc[]> vertices = NO_VERTICES;
        private class_1921 renderLayer;
        private boolean useLight;

        public void method_65612() {
            quads.clear();
            field_56967 = class_804.field_4284;
            vertices = NO_VERTICES;
            renderLayer = null;
            useLight = false;
        }

        public List<class_777> method_67997() { return quads; }

        public void method_67995(Supplier<Vector3fc[]> vertices) { this.vertices = vertices; }

        public void method_67992(class_1921 renderLayer) { this.renderLayer = renderLayer; }

        public void method_67993(class_804 transform) { field_56967 = transform; }

        public void method_67996(boolean useLight) { this.useLight = useLight; }

        /** For tests. */
        public class_1921 renderLayer() { return renderLayer; }

        /** For tests. */
        public boolean usesLight() { return useLight; }

        /** For tests. */
        public Vector3fc[] vertices() { return vertices.get(); }
    }
}
