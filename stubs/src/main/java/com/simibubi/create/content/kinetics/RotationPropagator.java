// Stand-in for Create's RotationPropagator: neighbours turn together when each has a shaft on the
// face towards the other.
package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class RotationPropagator {
    /**
     * This stub gives only 1 or 0, whereas Create also returns speed ratios and reversed signs for
     * gears and belts.
     */
    public static float getRotationSpeedModifier(KineticBlockEntity from, KineticBlockEntity to) {
        return isConnected(from, to) ? 1 : 0;
    }

    public static boolean isConnected(KineticBlockEntity from, KineticBlockEntity to) {
        Direction towards = null;
        for (Direction direction : Direction.values()) {
            if (from.getBlockPos().relative(direction).equals(to.getBlockPos())) towards = direction;
        }
        return towards != null && hasShaftTowards(from, towards) && hasShaftTowards(to, towards.getOpposite());
    }

    private static boolean hasShaftTowards(KineticBlockEntity be, Direction face) {
        BlockState state = be.getBlockState();
        return ((KineticBlock) state.getBlock()).hasShaftTowards(be.getLevel(), be.getBlockPos(), state, face);
    }
}
