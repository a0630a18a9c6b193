// Stand-in for Minecraft 1.21.11's DefaultedRegistry (class_7922): ids to entries and back.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_7922<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    /** Host's part: what the game registers at start. */
    public T register(String path, T entry) {
        class_2960 id = class_2960.method_60656(path);
        byId.put(id, entry);
        ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T entry) { return ids.get(entry); }

    public boolean method_10250(class_2960 id) { return byId.containsKey(id); }

    public T method_63535(class_2960 id) { return byId.get(id); }
}
