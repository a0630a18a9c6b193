/*
 * Mixin accessor on class_10444 that reads the field_55340 layer array and both reads and writes
 * the field_55339 count, changing that count without touching the array.
 */
package com.obmevex.questtracker.mixin;

import net.minecraft.class_10444;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_10444.class)
public interface ItemRenderStateAccessor {
    @Accessor("field_55340")
    class_10444.class_10446[] cosmicsky$getLayers();

    @Accessor("field_55339")
    int cosmicsky$getLayerCount();

    @Accessor("field_55339")
    void cosmicsky$setLayerCount(int layerCount);
}
