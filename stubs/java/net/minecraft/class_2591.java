// Stand-in for Minecraft 1.21.11's BlockEntityType (class_2591): only its identity matters here.
package net.minecraft;

public final class class_2591<T> {
    public static final class_2591<Object> field_11914 = new class_2591<>(); // chest
}
