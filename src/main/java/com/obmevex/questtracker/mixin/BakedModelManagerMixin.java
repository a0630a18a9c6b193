/*
 * Hooks the start of class_1092's method_25931, passing the class_3300 taken from the store
 * argument to CosmicCITManager.reload each time the method runs. Because the injection is at HEAD
 * and does not cancel, the original method continues afterward.
 */
package com.obmevex.questtracker.mixin;

import com.obmevex.questtracker.cit.CosmicCITManager;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.class_1092;
import net.minecraft.class_3300;
import net.minecraft.class_3302;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1092.class)
public class BakedModelManagerMixin {

    @Inject(method = "method_25931", at = @At("HEAD"))
    private void cosmicsky$onReload(class_3302.class_11558 store,
            Executor executor, class_3302.class_4045 synchronizer,
            Executor executor2, CallbackInfoReturnable<CompletableFuture<Void>> cir) {
        class_3300 resourceManager = store.method_72361();
        CosmicCITManager.reload(resourceManager);
    }
}
