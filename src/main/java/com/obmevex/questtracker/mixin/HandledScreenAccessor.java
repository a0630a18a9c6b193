/*
 * Mixin accessor on class_465: casting a screen to it lets code read the int fields field_2776,
 * field_2800, field_2792 and field_2779 through the four generated getters.
 */
package com.obmevex.questtracker.mixin;

import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
public interface HandledScreenAccessor {
    @Accessor("field_2776")
    int cosmicsky$getX();

    @Accessor("field_2800")
    int cosmicsky$getY();

    @Accessor("field_2792")
    int cosmicsky$getBackgroundWidth();

    @Accessor("field_2779")
    int cosmicsky$getBackgroundHeight();
}
