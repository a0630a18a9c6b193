// Stand-in for Minecraft 1.21.11's HeldItemContext (class_11566): only a parameter type here.
package net.minecraft;

public class class_11566 {
}
