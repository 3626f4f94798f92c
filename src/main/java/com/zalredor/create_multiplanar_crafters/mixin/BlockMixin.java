/*
 * Makes a newly placed Create mechanical crafter copy the orientation of an adjacent crafter,
 * after vanilla setPlacedBy finishes. On the server only, with the auto-align option on and the
 * placer not sneaking, it checks the six neighbours in Direction.values() order. It takes the
 * first crafter that shares the new block's horizontal facing and has an explicit orientation.
 * That orientation is stored, saved and synced to clients, and then the component cache is
 * invalidated and a block update is sent.
 */
package com.zalredor.create_multiplanar_crafters.mixin;

import com.zalredor.create_multiplanar_crafters.CrafterGridHelper;
import com.zalredor.create_multiplanar_crafters.CrafterOrientation;
import com.zalredor.create_multiplanar_crafters.IMultiplanarCrafter;
import com.zalredor.create_multiplanar_crafters.MultiplanarConfig;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlock;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Injected into every Block, so the handler must filter down to crafters itself.
 */
@Mixin(Block.class)
public class BlockMixin {

    /**
     * After a block is placed, if it's a multiplanar mechanical crafter,
     * try to match the orientation of a neighbouring crafter that faces
     * the same direction.
     */
    @Inject(method = "setPlacedBy", at = @At("TAIL"))
    private void create$injectSetPlacedBy(Level world, BlockPos pos, BlockState state,
                                          LivingEntity placer, ItemStack stack, CallbackInfo ci) {
        // Orientation changes are made on the server; clients get them through sendData below.
        if (world.isClientSide)
            return;

        // Only handle Mechanical Crafters
        if (!(state.getBlock() instanceof MechanicalCrafterBlock))
            return;

        // Check config
        if (!MultiplanarConfig.AUTO_ALIGN_PLACEMENT.get())
            return;

        // Don't auto-align if the placer was sneaking
        if (placer instanceof Player player) {
            // Placers that are not players always go on to auto-align.
            if (player.isShiftKeyDown())
                return;
        }

        BlockEntity selfBe = world.getBlockEntity(pos);
        // Without the multiplanar interface there is nowhere to store a copied orientation.
        if (!(selfBe instanceof IMultiplanarCrafter selfCrafter))
            return;

        Direction facing = state.getValue(HorizontalKineticBlock.HORIZONTAL_FACING);
        CrafterOrientation orientation = null;

        // Scan all 6 neighbours for a MultiplanarCrafter with the same facing
        for (Direction dir : Direction.values()) {
            BlockPos neighbourPos = pos.relative(dir);
            BlockState neighbourState = world.getBlockState(neighbourPos);
            if (!(neighbourState.getBlock() instanceof MechanicalCrafterBlock))
                continue;

            // Must face the same direction
            if (neighbourState.getValue(HorizontalKineticBlock.HORIZONTAL_FACING) != facing)
                continue;

            BlockEntity neighbourBe = world.getBlockEntity(neighbourPos);
            if (neighbourBe instanceof IMultiplanarCrafter neighbourCrafter) {
                CrafterOrientation neighbourOrientation = neighbourCrafter.create$getOrientation();
                // Neighbours without an explicit orientation are skipped; with several qualifying
                // neighbours, the first in Direction order wins.
                if (neighbourOrientation.isExplicit()) {
                    orientation = neighbourOrientation;
                    break;
                }
            }
        }

        // If no explicit orientation found to copy, just ensure cache is invalidated
        if (orientation == null) {
            // The cache is cleared on both paths because a crafter now exists at pos.
            CrafterGridHelper.invalidateComponentCache(world, pos);
            return;
        }

        selfCrafter.create$setOrientation(orientation);
        // setChanged marks the block entity for saving, and sendData pushes the new orientation to
        // clients.
        selfBe.setChanged();
        if (selfBe instanceof SmartBlockEntity sbe) {
            sbe.sendData();
        }

        // Cleared after the orientation is stored, so any rebuild that follows uses the copied
        // value.
        CrafterGridHelper.invalidateComponentCache(world, pos);

        // Force re-render
        world.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
    }
}
