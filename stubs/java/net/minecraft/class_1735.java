// Stand-in for Minecraft 1.21.11's Slot (class_1735): one stack of an inventory at a place in a handled screen.
package net.minecraft;

public class class_1735 {
    private final class_1263 inventory;
    private final int index;
    public int field_7874;
    public final int field_7873, field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() { return inventory.method_5438(index); }
}
