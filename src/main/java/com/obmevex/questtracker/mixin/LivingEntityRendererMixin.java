/*
 * Hides custom-name tags of some mobs by forcing class_922's method_4055 to return false before it
 * runs. This happens only when config data is loaded, showAdventureMobNametags is off, and
 * NametagFilter.isAdventureMobName accepts the entity's custom name. In every other case the
 * original check runs unchanged.
 */
package com.obmevex.questtracker.mixin;

import com.obmevex.questtracker.CosmicQuestTrackerClient;
import com.obmevex.questtracker.NametagFilter;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

    @Inject(method = "method_4055(Lnet/minecraft/class_1309;D)Z", at = @At("HEAD"), cancellable = true)
    private void cosmicsky$hideAdventureMobNameTags(class_1309 entity, double squaredDistance, CallbackInfoReturnable<Boolean> cir) {
        if (CosmicQuestTrackerClient.data == null) {
            return;
        }
        if (CosmicQuestTrackerClient.data.showAdventureMobNametags) {
            return;
        }

        // Only class_1308 entities that are not class_1657 are filtered, so a class_1657 keeps its
        // tag even if its name matches. A missing name is passed as the empty string.
        if (entity instanceof class_1308 && !(entity instanceof class_1657)) {
            String customName = entity.method_5797() != null ? entity.method_5797().getString() : "";
            if (NametagFilter.isAdventureMobName(customName)) {
                cir.setReturnValue(false);
            }
        }
    }
}
