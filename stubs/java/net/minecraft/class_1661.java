// Stand-in for Minecraft 1.21.11's PlayerInventory (class_1661): hotbar 0-8, main inventory 9-35.
package net.minecraft;

public class class_1661 extends class_1277 {
    /**
     * Holds 36 slots only, while the game's inventory also holds armour and offhand.
     */
    public class_1661() { super(36); }
}
