// Stand-in for Minecraft 1.21.11's class_10819 (a resolved model a Baker hands out): only a return type here.
package net.minecraft;

public interface class_10819 {
}
