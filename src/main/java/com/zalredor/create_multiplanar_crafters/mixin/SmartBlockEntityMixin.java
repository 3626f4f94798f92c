/*
 * Saves a boolean under "ForcedHorizontal" in the NBT of every SmartBlockEntity that implements
 * IMultiplanarCrafter, and restores it on load. Other block entities are left unchanged. Both
 * hooks run at the tail, after the base class has written or read its own data.
 */
package com.zalredor.create_multiplanar_crafters.mixin;

import com.zalredor.create_multiplanar_crafters.IMultiplanarCrafter;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SmartBlockEntity.class)
public abstract class SmartBlockEntityMixin {

    @Inject(method = "saveAdditional", at = @At("TAIL"), remap = true)
    private void injectSaveAdditional(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        if (this instanceof IMultiplanarCrafter crafter) {
            tag.putBoolean("ForcedHorizontal", crafter.create$isForcedHorizontal());
        }
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"), remap = true)
    private void injectLoadAdditional(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        if (this instanceof IMultiplanarCrafter crafter) {
            // CompoundTag.getBoolean returns false when the key is absent, so data saved without
            // this key loads as not forced.
            boolean nowForced = tag.getBoolean("ForcedHorizontal");
            crafter.create$setForcedHorizontal(nowForced);
        }
    }
}
