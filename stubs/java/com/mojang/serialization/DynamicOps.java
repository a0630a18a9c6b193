// Stand-in for Mojang DFU's DynamicOps: builds values of one format (here only JSON, by JsonOps).
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createString(String value);

    T createMap(Map<T, T> map);

    T createList(Stream<T> input);
}
