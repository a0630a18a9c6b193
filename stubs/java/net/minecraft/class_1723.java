// Stand-in for Minecraft 1.21.11's PlayerScreenHandler (class_1723): the player's own inventory screen.
package net.minecraft;

public class class_1723 extends class_1703 {
    /**
     * Lacks the game's crafting, armour and offhand slots, which come first there.
     */
    public class_1723(class_1661 playerInventory) { addPlayerSlots(playerInventory, 84); }
}
