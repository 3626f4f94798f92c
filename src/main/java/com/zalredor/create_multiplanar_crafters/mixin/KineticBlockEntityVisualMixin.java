/*
 * Makes Flywheel's kinetic block entity visual report the Y axis for mechanical crafters in a
 * horizontal grid. For other block entities, for crafters without a level, and for crafters that
 * are not horizontal, the original rotationAxis result is kept.
 */
package com.zalredor.create_multiplanar_crafters.mixin;

import com.zalredor.create_multiplanar_crafters.CrafterGridHelper;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityVisual;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.visual.AbstractBlockEntityVisual;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to force the Y axis for shaft rotation on horizontal crafters.
 */
@Mixin(value = KineticBlockEntityVisual.class, remap = false)
public abstract class KineticBlockEntityVisualMixin extends AbstractBlockEntityVisual {

    /**
     * This constructor only satisfies AbstractBlockEntityVisual's constructor. The class extends
     * it so that the inherited blockEntity field can be read in the injector.
     */
    public KineticBlockEntityVisualMixin(VisualizationContext context, BlockEntity blockEntity, float partialTick) {
        super(context, blockEntity, partialTick);
    }

    /**
     * The full descriptor pins the injection to the no-argument rotationAxis.
     */
    @Inject(method = "rotationAxis()Lnet/minecraft/core/Direction$Axis;", at = @At("HEAD"), cancellable = true)
    private void injectRotationAxis(CallbackInfoReturnable<Direction.Axis> cir) {
        if (blockEntity instanceof MechanicalCrafterBlockEntity) {
            // isHorizontalGrid needs the level and position, so a visual whose block entity has no
            // level keeps the original axis.
            if (blockEntity.getLevel() != null &&
                    CrafterGridHelper.isHorizontalGrid(blockEntity.getLevel(), blockEntity.getBlockPos(),
                            blockEntity.getBlockState())) {
                cir.setReturnValue(Direction.Axis.Y);
            }
        }
    }
}
