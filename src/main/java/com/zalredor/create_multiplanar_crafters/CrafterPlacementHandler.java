/*
 * When an entity places a mechanical crafter on the server, this handler copies the explicit
 * orientation of a neighbouring crafter with the same horizontal facing onto the new block entity,
 * so a grid grown block by block keeps one plane. It then saves and syncs the block entity and
 * clears CrafterGridHelper's component cache. It does nothing if the config toggle is off, the
 * placer is a sneaking player, or the block entity does not implement IMultiplanarCrafter.
 */
package com.zalredor.create_multiplanar_crafters;

import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlock;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "create_multiplanar_crafters")
public class CrafterPlacementHandler {

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        // Orientation is only decided on the logical server; clients receive it through sendData.
        if (!(event.getLevel() instanceof Level level) || level.isClientSide) return;

        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof MechanicalCrafterBlock)) return;
        if (!MultiplanarConfig.AUTO_ALIGN_PLACEMENT.get()) return;

        Entity placer = event.getEntity();
        // Sneaking opts out entirely, so even the cache invalidation below is skipped; placers
        // that are not players still align.
        if (placer instanceof Player player && player.isShiftKeyDown()) return;

        BlockEntity selfBe = level.getBlockEntity(pos);
        if (!(selfBe instanceof IMultiplanarCrafter selfCrafter)) return;
        if (!state.hasProperty(HorizontalKineticBlock.HORIZONTAL_FACING)) return;

        Direction facing = state.getValue(HorizontalKineticBlock.HORIZONTAL_FACING);

        // Adopt the explicit orientation of the first adjacent crafter facing the same way
        CrafterOrientation orientation = null;
        // Direction.values() runs DOWN, UP, NORTH, SOUTH, WEST, EAST, so when neighbours disagree,
        // one below wins over one above, which wins over the horizontal ones. Neighbours left on
        // AUTO are passed over.
        for (Direction dir : Direction.values()) {
            BlockPos neighbourPos = pos.relative(dir);
            BlockState neighbourState = level.getBlockState(neighbourPos);
            if (!(neighbourState.getBlock() instanceof MechanicalCrafterBlock)) continue;
            if (!neighbourState.hasProperty(HorizontalKineticBlock.HORIZONTAL_FACING)) continue;
            if (neighbourState.getValue(HorizontalKineticBlock.HORIZONTAL_FACING) != facing) continue;
            if (level.getBlockEntity(neighbourPos) instanceof IMultiplanarCrafter neighbourCrafter) {
                CrafterOrientation neighbourOrientation = neighbourCrafter.create$getOrientation();
                if (neighbourOrientation.isExplicit()) {
                    orientation = neighbourOrientation;
                    break;
                }
            }
        }

        // With no explicit neighbour, the new crafter keeps its own orientation, but the cache is
        // still cleared because the grid now has one more block.
        if (orientation == null) {
            CrafterGridHelper.invalidateComponentCache(level, pos);
            return;
        }

        selfCrafter.create$setOrientation(orientation);
        selfBe.setChanged();
        if (selfBe instanceof SmartBlockEntity smartBe) {
            smartBe.sendData();
        }
        // The cache is cleared only after the orientation is set, so a rebuild sees the new plane.
        CrafterGridHelper.invalidateComponentCache(level, pos);
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
    }
}
