package com.zalredor.create_multiplanar_crafters.mixin;

import com.zalredor.create_multiplanar_crafters.CrafterGridHelper;
import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to make horizontal crafters connect to shafts only along the Y axis.
 */
@Mixin(value = KineticBlock.class, remap = false)
public class KineticBlockMixin {

    /**
     * The injection lands in every KineticBlock, so the instance check below limits it to
     * MechanicalCrafterBlock.
     */
    @Inject(method = "hasShaftTowards", at = @At("HEAD"), cancellable = true)
    private void injectHasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face,
            CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof MechanicalCrafterBlock) {
            // The original answer is replaced entirely: true for UP and DOWN, false for every
            // horizontal face.
            if (CrafterGridHelper.isHorizontalGrid(world, pos, state)) {
                // For horizontal grids, we accept any direction that is vertical (Y-axis)
                // because the shaft is vertical and connects to the top/bottom
                cir.setReturnValue(face.getAxis() == Direction.Axis.Y);
            }
        }
    }
}
