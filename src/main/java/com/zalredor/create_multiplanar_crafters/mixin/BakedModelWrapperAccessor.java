package com.zalredor.create_multiplanar_crafters.mixin;

import net.minecraft.client.resources.model.BakedModel;
import net.neoforged.neoforge.client.model.BakedModelWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor to get the original model from a NeoForge BakedModelWrapper
 */
@Mixin(value = BakedModelWrapper.class, remap = false)
public interface BakedModelWrapperAccessor {
    /**
     * Exposes the wrapped model so CTModel's getQuads can delegate to it with an un-rotated side.
     */
    @Accessor("originalModel")
    BakedModel getOriginalModel();
}
