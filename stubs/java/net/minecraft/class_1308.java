// Stand-in for Minecraft 1.21.11's MobEntity (class_1308).
package net.minecraft;

public class class_1308 extends class_1309 {
}
