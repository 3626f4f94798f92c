// Stand-in for Create's KineticBlockEntity: only what the mod, the start and the stand-ins call.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlockEntity extends SmartBlockEntity {
    protected float speed;

    protected KineticBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public float getSpeed() {
        return speed;
    }

    /** Changes the block's state in place, keeping its block entity. */
    public static void switchToBlockState(Level world, BlockPos pos, BlockState state) {
        world.setBlock(pos, state, 3);
    }
}
