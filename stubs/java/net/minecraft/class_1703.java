// Stand-in for Minecraft 1.21.11's ScreenHandler (class_1703): the slots of a handled screen, numbered as added.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    /** The player's 27 main slots, then the hotbar, from the given top. */
    protected void addPlayerSlots(class_1661 playerInventory, int top) {
        for (int i = 0; i < 36; i++) {
            int index = i < 27 ? i + 9 : i - 27;
            method_7621(new class_1735(playerInventory, index, 8 + i % 9 * 18, top + i / 9 * 18 + (i < 27 ? 0 : 4)));
        }
    }
}
