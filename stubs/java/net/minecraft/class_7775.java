// Stand-in for Minecraft 1.21.11's Baker (class_7775): what a model needs while it is baked.
package net.minecraft;

import org.joml.Vector3fc;

public interface class_7775 {
    class_10819 method_45872(class_2960 id);

    class_10889 method_76673();

    class_9826 method_65732();

    class_7775.class_12356 method_76674();

    <T> T method_68549(class_7775.class_10897<T> key);

    // Vector interner: shares equal vertex positions.
    @FunctionalInterface
    interface class_12356 {
        Vector3fc intern(Vector3fc vec);
    }

    // A value computed once per baker.
    interface class_10897<T> {
        T compute(class_7775 baker);
    }
}
