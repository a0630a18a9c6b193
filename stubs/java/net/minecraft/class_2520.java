// Stand-in for Minecraft 1.21.11's NbtElement (class_2520): a value of NBT data, shown in SNBT by toString.
package net.minecraft;

import java.util.Optional;

public interface class_2520 {
    default Optional<String> method_68658() { return Optional.empty(); }

    default Optional<Number> method_68599() { return Optional.empty(); }

    class_2520 method_10707();
}
