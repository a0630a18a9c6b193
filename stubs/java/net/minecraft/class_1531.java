// Stand-in for Minecraft 1.21.11's ArmorStandEntity (class_1531).
package net.minecraft;

public class class_1531 extends class_1309 {
}
