// Stand-in for Minecraft 1.21.11's DataComponentTypes (class_9334): the components the mod reads.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9279> field_49628 = new class_9331<>();               // custom_data
    public static final class_9331<class_2561> field_49631 = new class_9331<>();               // custom_name
    public static final class_9331<class_9290> field_49632 = new class_9331<>();               // lore
    public static final class_9331<class_11580<class_2591<?>>> field_49611 = new class_9331<>(); // block_entity_data
}
