// Stand-in for Minecraft 1.21.11's RenderTickCounter (class_9779): handed to HUD callbacks; the mod reads nothing of it.
package net.minecraft;

public interface class_9779 {
}
