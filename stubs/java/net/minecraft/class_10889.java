// Stand-in for Minecraft 1.21.11's class_10889 (the block parts a Baker hands out): only a return type here.
package net.minecraft;

public interface class_10889 {
}
