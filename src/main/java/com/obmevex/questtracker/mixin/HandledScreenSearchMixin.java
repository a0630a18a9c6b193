/*
 * Adds chest-search behaviour to class_465 screens through two hooks. After method_2385 finishes a
 * slot, a filled slot chosen by ChestSearchHandler.shouldDimSlot gets a dark rectangle drawn over
 * it. Before method_25404 handles input, a focused search field and input matching the field_1822
 * key binding make the method return true at once.
 */
package com.obmevex.questtracker.mixin;

import com.obmevex.questtracker.ChestSearchHandler;

import net.minecraft.class_11908;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_465.class)
public abstract class HandledScreenSearchMixin {

    @Inject(method = "method_2385", at = @At("RETURN"))
    private void cosmicsky$dimNonMatchingSlot(class_332 context, class_1735 slot, int mouseX, int mouseY, CallbackInfo ci) {
        class_465<?> screen = (class_465<?>) (Object) this;

        if (!ChestSearchHandler.shouldDimSlot(screen, slot)) {
            return;
        }

        class_1799 stack = slot.method_7677();
        // Empty slots are left alone, so only slots holding an item are darkened. The rectangle
        // spans 16 units from the slot's field_7873/field_7872 position.
        if (stack.method_7960()) {
            return;
        }

        // Draw semi-transparent black overlay over non-matching slots
        context.method_25294(slot.field_7873, slot.field_7872, slot.field_7873 + 16, slot.field_7872 + 16, 0xC0000000);
    }

    /**
     * Cancelling at HEAD skips the screen's own key handling for that binding while typing in the
     * search field; other keys fall through unchanged.
     */
    @Inject(method = "method_25404", at = @At("HEAD"), cancellable = true)
    private void cosmicsky$blockInventoryKeyWhenSearching(class_11908 input, CallbackInfoReturnable<Boolean> cir) {
        class_465<?> screen = (class_465<?>) (Object) this;
        if (!ChestSearchHandler.isSearchFieldFocused(screen)) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client.field_1690.field_1822.method_1417(input)) {
            cir.setReturnValue(true);
        }
    }
}
