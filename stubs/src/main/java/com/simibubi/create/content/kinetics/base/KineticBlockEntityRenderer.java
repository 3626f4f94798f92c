// Stand-in for Create's KineticBlockEntityRenderer: only what the mod, the start and the stand-ins call.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntityRenderer {
    /** The axis the block's shaft spins about. */
    public static Direction.Axis getRotationAxisOf(KineticBlockEntity be) {
        BlockState state = be.getBlockState();
        return ((KineticBlock) state.getBlock()).getRotationAxis(state);
    }
}
