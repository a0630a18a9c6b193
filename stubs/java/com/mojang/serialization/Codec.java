// Stand-in for Mojang DFU's Codec: only encoding, the one thing the mod asks of it.
package com.mojang.serialization;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);
}
