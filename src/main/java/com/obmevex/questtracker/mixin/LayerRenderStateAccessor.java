/*
 * Mixin accessor that returns the class_804 stored in field_56967 of a class_10444.class_10446
 * instance.
 */
package com.obmevex.questtracker.mixin;

import net.minecraft.class_10444;
import net.minecraft.class_804;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_10444.class_10446.class)
public interface LayerRenderStateAccessor {
    @Accessor("field_56967")
    class_804 cosmicsky$getTransform();
}
