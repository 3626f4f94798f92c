// Stand-in for Create's MechanicalCrafterBlockEntity: a crafter holding items hands them on to the
// crafter it points at; the last one, with none to hand on to, ejects them in front of itself.
package com.simibubi.create.content.kinetics.crafter;

import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class MechanicalCrafterBlockEntity extends KineticBlockEntity {
    private RecipeGridHandler.GroupedItems groupedItems = new RecipeGridHandler.GroupedItems();
    private RecipeGridHandler.GroupedItems groupedItemsBeforeCraft = new RecipeGridHandler.GroupedItems();
    /** On the client, where this crafter's items are drawn moving to. */
    public Direction renderedTarget;

    public MechanicalCrafterBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public Direction getTargetDirection() {
        return MechanicalCrafterBlock.getTargetDirection(getBlockState());
    }

    /** The face of the target crafter that takes this crafter's items. */
    public Direction getTargetFace(BlockState state) {
        return MechanicalCrafterBlock.getTargetDirection(state).getOpposite();
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        if (clientPacket) renderedTarget = MechanicalCrafterBlock.getTargetDirection(getBlockState());
    }

    @Override
    public void tick() {
        super.tick();
        if (level == null || level.isClientSide || groupedItems.grid.isEmpty()) return;
        Vec3i normal = getBlockState().getValue(HorizontalKineticBlock.HORIZONTAL_FACING).getNormal();
        MechanicalCrafterBlockEntity target = RecipeGridHandler.getTargetingCrafter(this);
        if (target != null) {
            groupedItems.mergeOnto(target.groupedItems, getBlockState().getValue(MechanicalCrafterBlock.POINTING));
            groupedItems = new RecipeGridHandler.GroupedItems();
        } else {
            eject(normal);
        }
    }

    /** Drops the items, as they were gathered, at the crafter's front, thrown along its normal. */
    public void eject(Vec3i normal) {
        Vec3 center = new Vec3(worldPosition.getX() + .5, worldPosition.getY() + .5, worldPosition.getZ() + .5);
        Vec3 pos = center.add(new Vec3(normal.getX() * .75, normal.getY() * .75, normal.getZ() * .75));
        for (ItemStack stack : groupedItems.grid.values()) {
            ItemEntity entity = new ItemEntity(level, pos.x, pos.y, pos.z, stack);
            entity.setDeltaMovement(new Vec3(normal.getX() * .1, normal.getY() * .1, normal.getZ() * .1));
            level.addFreshEntity(entity);
        }
        groupedItemsBeforeCraft = groupedItems;
        groupedItems = new RecipeGridHandler.GroupedItems();
    }
}
