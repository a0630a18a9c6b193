package com.obmevex.questtracker.mixin;

import com.obmevex.questtracker.cit.CosmicCITManager;

import java.util.List;

import net.minecraft.class_10430;
import net.minecraft.class_10442;
import net.minecraft.class_10444;
import net.minecraft.class_11566;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_4722;
import net.minecraft.class_777;
import net.minecraft.class_804;
import net.minecraft.class_811;

import org.joml.Vector3fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts item model resolution to apply CIT custom item models.
 * Injects at RETURN so the render state can be modified after vanilla has
 * resolved the item.
 */
@Mixin(class_10442.class)
public class ItemModelManagerMixin {

    @Inject(method = "method_65596", at = @At("RETURN"))
    private void cosmicsky$applyCIT(class_10444 renderState,
            class_1799 stack, class_811 displayContext, class_1937 world,
            class_11566 heldItemContext, int seed, CallbackInfo ci) {
        // Without loaded CIT data or for an empty stack, the vanilla render state is left
        // untouched.
        if (!CosmicCITManager.isLoaded() || stack.method_7960()) {
            return;
        }

        CosmicCITManager.CITEntry citEntry = CosmicCITManager.getMatchingCIT(stack);
        if (citEntry == null) {
            return;
        }

        List<class_777> citQuads = null;

        if (citEntry.parsedModel != null) {
            // Parsed JSON model from the CIT pack
            citQuads = CosmicCITManager.generateModelQuads(citEntry);
        } else if (citEntry.textureId != null) {
            // Simple texture override
            citQuads = CosmicCITManager.generateItemQuads(citEntry);
        }

        // A null or empty quad list returns before the state is tagged, so vanilla rendering stays
        // as is.
        if (citQuads == null || citQuads.isEmpty()) {
            return;
        }

        // Tag the render state with the CIT id.
        renderState.method_70946(citEntry.id);

        ItemRenderStateAccessor accessor = (ItemRenderStateAccessor) renderState;
        int layerCount = accessor.cosmicsky$getLayerCount();
        // With no layers the state keeps the CIT tag but nothing is replaced.
        if (layerCount == 0) {
            return;
        }
        class_10444.class_10446[] layers = accessor.cosmicsky$getLayers();
        // Capture vanilla layer 0 display transform before clearing.
        class_804 vanillaTransform =
            ((LayerRenderStateAccessor) (Object) layers[0]).cosmicsky$getTransform();
        // Mark all vanilla layers as empty to fully replace rendering.
        for (int i = 0; i < layerCount; i++) {
            // Every layer is cleared and the count set to 1, so only layer 0 carries the CIT
            // quads.
            layers[i].method_65612();
        }
        accessor.cosmicsky$setLayerCount(1);

        // Reuse layer 0 with our CIT quads.
        class_10444.class_10446 newLayer = layers[0];
        newLayer.method_67997().addAll(citQuads);
        // The corners are computed once from the CIT quads. The supplier returns that same array
        // each time.
        Vector3fc[] corners = class_10430.method_67990(citQuads);
        newLayer.method_67995(() -> corners);
        newLayer.method_67992(class_4722.method_24074());

        if (citEntry.parsedModel != null) {
            // Parsed CIT model: apply the model's own display transform for this context.
            class_804 transform = citEntry.getDisplayTransform(displayContext);
            // With no transform for this context, layer 0 keeps whatever transform clearing left
            // it.
            if (transform != null) {
                newLayer.method_67993(transform);
            }
            // Set according to whether the model's GUI light faces front.
            newLayer.method_67996(!citEntry.isGuiLightFront());
        } else if (vanillaTransform != null
                && vanillaTransform != class_804.field_4284) {
            // Texture-only override: keep the item's vanilla display transform so it
            // renders like a normal item of its base type.
            newLayer.method_67993(vanillaTransform);
        }
    }
}
