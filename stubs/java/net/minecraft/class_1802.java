// Stand-in for Minecraft 1.21.11's Items (class_1802): a few of the game's items, registered by id.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = class_7923.field_41178.register("air", new class_1792());
    public static final class_1792 field_20391 = class_7923.field_41178.register("stone", new class_1792());
    public static final class_1792 field_8477 = class_7923.field_41178.register("diamond", new class_1792());
    public static final class_1792 field_8802 = class_7923.field_41178.register("diamond_sword", new class_1792());
    public static final class_1792 field_8575 = class_7923.field_41178.register("player_head", new class_1792());
    public static final class_1792 field_8407 = class_7923.field_41178.register("paper", new class_1792());
    public static final class_1792 field_8106 = class_7923.field_41178.register("chest", new class_1792());
}
