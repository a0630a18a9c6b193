// Stand-in for Minecraft 1.21.11's Registries (class_7923): the item registry, holding the items of class_1802.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>();

    static {
        Object air = class_1802.field_8162; // the game registers its items before anything looks them up
    }
}
