// Stand-in for Create's KineticBlockEntityVisual: only what the mod, the start and the stand-ins call.
package com.simibubi.create.content.kinetics.base;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.visual.AbstractBlockEntityVisual;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntityVisual<T extends KineticBlockEntity> extends AbstractBlockEntityVisual<T> {
    public KineticBlockEntityVisual(VisualizationContext context, T blockEntity, float partialTick) {
        super(context, blockEntity, partialTick);
    }

    public Direction.Axis rotationAxis() {
        BlockState state = blockEntity.getBlockState();
        return ((KineticBlock) state.getBlock()).getRotationAxis(state);
    }
}
