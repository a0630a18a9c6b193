// Stand-in for Minecraft 1.21.11's Item (class_1792): an entry of the item registry.
package net.minecraft;

public class class_1792 {
    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
