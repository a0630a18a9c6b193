// Stand-in for Minecraft 1.21.11's ModelBakeSettings (class_3665): how a model is turned while baking (here: never).
package net.minecraft;

public interface class_3665 {
}
