// Stand-in for Minecraft 1.21.11's TypedEntityData (class_11580): a block entity type with its data.
package net.minecraft;

public final class class_11580<T> {
    private final T type;
    private final class_2487 nbt;

    public class_11580(T type, class_2487 nbt) {
        this.type = type;
        this.nbt = nbt;
    }

    public class_2487 method_72540() { return nbt.method_10553(); }
}
