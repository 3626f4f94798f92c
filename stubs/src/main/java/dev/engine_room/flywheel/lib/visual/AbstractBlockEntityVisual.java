// Stand-in for Flywheel's AbstractBlockEntityVisual (Create's renderer): only what the mod, the start and the stand-ins call.
package dev.engine_room.flywheel.lib.visual;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AbstractBlockEntityVisual<T extends BlockEntity> {
    protected final T blockEntity;

    public AbstractBlockEntityVisual(VisualizationContext context, T blockEntity, float partialTick) {
        this.blockEntity = blockEntity;
    }
}
