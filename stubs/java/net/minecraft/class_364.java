// Stand-in for Minecraft 1.21.11's Element (class_364): what takes mouse, keys and focus.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(class_11909 click, boolean doubled) { return false; }

    default boolean method_25406(class_11909 click) { return false; }

    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }

    default boolean method_25404(class_11908 input) { return false; }

    void method_25365(boolean focused);

    boolean method_25370();
}
