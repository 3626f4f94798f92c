/*
 * Replaces the one-argument setup of Create's RotatingInstance for mechanical crafters that have a
 * level. Crafters in a horizontal grid spin about Y. Other crafters are turned from UP to their
 * HORIZONTAL_FACING axis and spin about that axis. In both cases the rotation is reset first and
 * the instance is marked changed.
 */
package com.zalredor.create_multiplanar_crafters.mixin;

import com.zalredor.create_multiplanar_crafters.CrafterGridHelper;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.RotatingInstance;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to force Y-axis rotation for horizontal crafters regardless of facing.
 */
@Mixin(value = RotatingInstance.class, remap = false)
public class RotatingInstanceMixin {

    /**
     * The descriptor targets only the setup(KineticBlockEntity) overload. The three-argument setup
     * called below therefore does not re-enter this injector.
     */
    @Inject(method = "setup(Lcom/simibubi/create/content/kinetics/base/KineticBlockEntity;)Lcom/simibubi/create/content/kinetics/base/RotatingInstance;", at = @At("HEAD"), cancellable = true)
    private void injectSetup(KineticBlockEntity be, CallbackInfoReturnable<RotatingInstance> cir) {
        if (be instanceof MechanicalCrafterBlockEntity) {
            // Without a level, grid membership cannot be checked, so the original setup runs
            // unchanged.
            if (be.getLevel() != null) {
                RotatingInstance instance = (RotatingInstance) (Object) this;
                if (CrafterGridHelper.isHorizontalGrid(be.getLevel(), be.getBlockPos(), be.getBlockState())) {
                    // The rotation is reset so that a turn left over from an earlier setup does
                    // not stack with this one.
                    instance.rotation.identity();
                    // Y is used whatever the facing: a crafter facing NORTH or EAST spins the same
                    // way once it is in a horizontal grid.
                    RotatingInstance result = instance.setup(be, Direction.Axis.Y, be.getSpeed());
                    // Marks the instance changed so the new rotation and axis get uploaded.
                    result.setChanged();
                    cir.setReturnValue(result);
                } else {
                    // Force rotation based on current facing for vertical crafters
                    BlockState state = be.getBlockState();
                    Direction facing = state
                            .getValue(HorizontalKineticBlock.HORIZONTAL_FACING);
                    instance.rotation.identity();
                    // For example, facing EAST gives axis X: the instance is turned from UP toward
                    // X, and setup then spins it about X at the block entity's speed.
                    instance.rotateToFace(Direction.UP, facing.getAxis());
                    RotatingInstance result = instance.setup(be, facing.getAxis(), be.getSpeed());
                    result.setChanged();
                    cir.setReturnValue(result);
                }
            }
        }
    }
}
