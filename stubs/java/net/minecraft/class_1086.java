// Stand-in for Minecraft 1.21.11's ModelRotation (class_1086): bake settings; only the identity rotation.
package net.minecraft;

public enum class_1086 implements class_3665 {
    field_63619
}
