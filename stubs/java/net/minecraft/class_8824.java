// Stand-in for Minecraft 1.21.11's TextCodecs (class_8824): the codec that writes a text as JSON text.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_8824 {
    public static final Codec<class_2561> field_46597 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_2561 text) {
            return DataResult.success(encode(ops, text));
        }
    };

    private static <T> T encode(DynamicOps<T> ops, class_2561 text) {
        if (!(text instanceof class_5250 mutable)) return ops.createString(text.getString());
        if (mutable.formatting.isEmpty() && mutable.siblings.isEmpty()) return ops.createString(mutable.literal);
        Map<T, T> json = new LinkedHashMap<>();
        json.put(ops.createString("text"), ops.createString(mutable.literal));
        // Each formatting is written as color, so the last one wins; the game writes formats such
        // as bold as their own flags.
        for (class_124 format : mutable.formatting) json.put(ops.createString("color"), ops.createString(format.colorName));
        if (!mutable.siblings.isEmpty()) {
            json.put(ops.createString("extra"), ops.createList(mutable.siblings.stream().map(sibling -> encode(ops, sibling))));
        }
        return ops.createMap(json);
    }
}
