// Stand-in for Minecraft 1.21.11's ItemStack (class_1799): an item, a count and its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private final int count;
    /**
     * Starts empty, so a component that the game's item gives by default, such as its name, reads
     * as null here until it is set.
     */
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public int method_7947() { return count; }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) { return (T) components.get(type); }

    public <T> T method_58695(class_9331<? extends T> type, T fallback) {
        T value = method_58694(type);
        return value != null ? value : fallback;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) { return (T) components.put(type, value); }

    /** getName: the custom name, else the item's English name made from its id ("diamond_sword" -> "Diamond Sword"). */
    public class_2561 method_7964() {
        class_2561 customName = method_58694(class_9334.field_49631);
        if (customName != null) return customName;
        StringBuilder name = new StringBuilder();
        for (String word : class_7923.field_41178.method_10221(item).method_12832().split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_43470(name.toString());
    }
}
