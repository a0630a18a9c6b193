// Stand-in for Minecraft 1.21.11's World (class_1937): only a parameter type here.
package net.minecraft;

public class class_1937 {
}
