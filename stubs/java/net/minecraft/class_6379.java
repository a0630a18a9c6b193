// Stand-in for Minecraft 1.21.11's Selectable (class_6379): only a bound of Screen.addDrawableChild here.
package net.minecraft;

public interface class_6379 {
}
