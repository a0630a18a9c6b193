// Stand-in for Minecraft 1.21.11's model debug name (class_10813): names a model in the game's error messages.
package net.minecraft;

@FunctionalInterface
public interface class_10813 {
    String debugName();
}
