// Stand-in for Minecraft 1.21.11's NbtInt (class_2497).
package net.minecraft;

import java.util.Optional;

public record class_2497(int value) implements class_2520 {
    @Override public Optional<Number> method_68599() { return Optional.of(value); }

    @Override public class_2520 method_10707() { return this; }

    @Override public String toString() { return Integer.toString(value); }
}
