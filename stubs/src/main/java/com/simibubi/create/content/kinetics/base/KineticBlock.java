// Stand-in for Create's KineticBlock: only what the mod, the start and the stand-ins call.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class KineticBlock extends Block {
    protected KineticBlock(Property<?>... properties) {
        super(properties);
    }

    public abstract Direction.Axis getRotationAxis(BlockState state);

    /** A shaft connects on the two faces along the block's rotation axis. */
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return face.getAxis() == getRotationAxis(state);
    }
}
