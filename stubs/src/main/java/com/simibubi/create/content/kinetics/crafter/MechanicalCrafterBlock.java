// Stand-in for Create's MechanicalCrafterBlock: only what the mod, the start and the stand-ins call.
package com.simibubi.create.content.kinetics.crafter;

import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import net.createmod.catnip.math.Pointing;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import java.util.List;

public class MechanicalCrafterBlock extends HorizontalKineticBlock implements EntityBlock {
    public static final Property<Pointing> POINTING = new Property<>("pointing", List.of(Pointing.values()));

    public MechanicalCrafterBlock() {
        super(HORIZONTAL_FACING, POINTING);
    }

    /** Where a wall crafter hands its items on: up, down, or along its row (grid-right is the facing turned counter-clockwise). */
    public static Direction getTargetDirection(BlockState state) {
        Direction facing = state.getValue(HORIZONTAL_FACING);
        return switch (state.getValue(POINTING)) {
            case UP -> Direction.UP;
            case DOWN -> Direction.DOWN;
            case LEFT -> facing.getClockWise();
            case RIGHT -> facing.getCounterClockWise();
        };
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MechanicalCrafterBlockEntity(pos, state);
    }
}
