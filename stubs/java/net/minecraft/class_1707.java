// Stand-in for Minecraft 1.21.11's GenericContainerScreenHandler (class_1707): rows of 9 chest slots, then the player's.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final int rows;

    public class_1707(int rows, class_1661 playerInventory, class_1263 inventory) {
        this.rows = rows;
        // The inventory's size goes unchecked here, unlike the game.
        for (int i = 0; i < rows * 9; i++) method_7621(new class_1735(inventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        addPlayerSlots(playerInventory, 31 + rows * 18);
    }

    public int method_17388() { return rows; }
}
