/*
 * Right after method_2385 calls class_332.method_51428 for a slot's stack, hands the draw context,
 * that stack and the slot's field_7873/field_7872 coordinates to
 * PetCooldownManager.renderInventoryCooldown.
 */
package com.obmevex.questtracker.mixin;

import com.obmevex.questtracker.pet.PetCooldownManager;

import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
public class PetCooldownSlotMixin {

    /**
     * Shift.AFTER places the call after that invocation, so anything drawn lands over the item. No
     * stack filtering happens here; choosing which stacks show a cooldown is left to
     * renderInventoryCooldown.
     */
    @Inject(method = "method_2385",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/class_332;method_51428" +
                               "(Lnet/minecraft/class_1799;III)V",
                     shift = At.Shift.AFTER))
    private void cosmicsky$onDrawSlot(class_332 context, class_1735 slot,
                                       int mouseX, int mouseY, CallbackInfo ci) {
        PetCooldownManager.renderInventoryCooldown(context, slot.method_7677(),
                                                    slot.field_7873, slot.field_7872);
    }
}
