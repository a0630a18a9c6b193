/*
 * Hides the name tag of a class_1531 by forcing class_877's method_3878 to return false before it
 * runs. This happens only when config data is loaded, showAutobotNametags is off, and
 * NametagFilter.isAutobotName accepts the entity's custom name.
 */
package com.obmevex.questtracker.mixin;

import com.obmevex.questtracker.CosmicQuestTrackerClient;
import com.obmevex.questtracker.NametagFilter;

import net.minecraft.class_1531;
import net.minecraft.class_877;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_877.class)
public abstract class ArmorStandEntityRendererMixin {

    @Inject(method = "method_3878(Lnet/minecraft/class_1531;D)Z", at = @At("HEAD"), cancellable = true)
    private void cosmicsky$hideAutobotNameTags(class_1531 entity, double squaredDistance, CallbackInfoReturnable<Boolean> cir) {
        if (CosmicQuestTrackerClient.data == null) {
            return;
        }
        if (CosmicQuestTrackerClient.data.showAutobotNametags) {
            return;
        }

        // A missing custom name is passed as the empty string, so the filter always gets a
        // non-null value.
        String customName = entity.method_5797() != null ? entity.method_5797().getString() : "";
        if (NametagFilter.isAutobotName(customName)) {
            cir.setReturnValue(false);
        }
    }
}
