// Stand-in for Minecraft 1.21.11's KeyInput (class_11908): a key event.
package net.minecraft;

public record class_11908(int key, int scancode, int modifiers) {
}
