// Stand-in for Minecraft 1.21.11's NbtCompound (class_2487): named NBT values in insertion order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

public final class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public boolean method_33133() { return entries.isEmpty(); }

    public boolean method_10545(String key) { return entries.containsKey(key); }

    public class_2520 method_10580(String key) { return entries.get(key); }

    public class_2520 method_10566(String key, class_2520 element) { return entries.put(key, element); }

    public void method_10582(String key, String value) { entries.put(key, new class_2519(value)); }

    public void method_10569(String key, int value) { entries.put(key, new class_2497(value)); }

    public void method_10544(String key, long value) { entries.put(key, new class_2503(value)); }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value.method_10707()));
        return copy;
    }

    @Override public class_2520 method_10707() { return method_10553(); }

    @Override
    public String toString() {
        // Keys are always written bare and in insertion order, unlike the game's compound, which
        // keeps a hash order and quotes keys that need it.
        StringJoiner snbt = new StringJoiner(",", "{", "}");
        entries.forEach((key, value) -> snbt.add(key + ":" + value));
        return snbt.toString();
    }
}
