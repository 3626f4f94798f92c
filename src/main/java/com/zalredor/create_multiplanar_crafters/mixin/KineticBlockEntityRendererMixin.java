/*
 * Makes Create's kinetic renderer spin mechanical crafters that belong to a horizontal grid about
 * the Y axis. Other block entities, and crafters without a level, fall through to the normal axis
 * lookup.
 */
package com.zalredor.create_multiplanar_crafters.mixin;

import com.zalredor.create_multiplanar_crafters.CrafterGridHelper;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;

import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to align kinetic components with horizontal crafters.
 */
@Mixin(value = KineticBlockEntityRenderer.class, remap = false)
public class KineticBlockEntityRendererMixin {

    /**
     * The method is static, so the block entity comes in as an argument. Setting a value at HEAD
     * skips the original axis lookup.
     */
    @Inject(method = "getRotationAxisOf", at = @At("HEAD"), cancellable = true)
    private static void injectGetRotationAxisOf(KineticBlockEntity be, CallbackInfoReturnable<Direction.Axis> cir) {
        if (be instanceof MechanicalCrafterBlockEntity) {
            // The level null check comes first because isHorizontalGrid needs a world to inspect
            // the neighbouring crafters.
            if (be.getLevel() != null
                    && CrafterGridHelper.isHorizontalGrid(be.getLevel(), be.getBlockPos(), be.getBlockState())) {
                cir.setReturnValue(Direction.Axis.Y);
            }
        }
    }
}
