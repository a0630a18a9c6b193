// Stand-in for Minecraft 1.21.11's NbtString (class_2519).
package net.minecraft;

import java.util.Optional;

public record class_2519(String value) implements class_2520 {
    @Override public Optional<String> method_68658() { return Optional.of(value); }

    @Override public class_2520 method_10707() { return this; }

    /**
     * Always double quotes, unlike the game.
     */
    @Override public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
