// Stand-in for Minecraft 1.21.11's TextRenderer (class_327): a plain fixed width per character.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) { return text.length() * 6; }
}
