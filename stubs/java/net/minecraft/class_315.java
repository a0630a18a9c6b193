// Stand-in for Minecraft 1.21.11's GameOptions (class_315): the HUD-hidden flag (F1) and the inventory key (E).
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    public final class_304 field_1822 = new class_304("key.inventory", class_3675.class_307.field_1668, 69,
            class_304.class_11900.method_74698(class_2960.method_60656("inventory")));
}
