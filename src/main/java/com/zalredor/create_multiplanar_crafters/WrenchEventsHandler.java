/*
 * Applies the wrench's stored mode when a player right-clicks a block, on both client and server.
 * The mode is read from the stack's custom data (the value the client scroll handler writes): mode
 * 1 cycles a mechanical crafter's pointing, and mode 2 either toggles a crafter's forced-flat flag
 * or rotates any other block with a facing property. World changes happen only when the level is
 * not client-side, but both sides set success, so both cancel the click and swing the arm.
 */
package com.zalredor.create_multiplanar_crafters;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlock;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;

import net.createmod.catnip.math.Pointing;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "create_multiplanar_crafters")
public class WrenchEventsHandler {

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (player == null) return;
        ItemStack stack = event.getItemStack();

        if (!WrenchModeHandler.isWrench(stack)) return;

        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        // A missing key counts as OFF; any stored value other than 1 or 2 matches no branch below,
        // leaves success false and lets the click go through.
        int mode = tag.contains("WrenchMode") ? tag.getInt("WrenchMode") : 0;
        if (mode == 0) return; // OFF mode, do nothing

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        boolean success = false;

        if (mode == 1) { // SNAKE MODE
            if (state.getBlock() instanceof MechanicalCrafterBlock) {
                Pointing current = state.getValue(MechanicalCrafterBlock.POINTING);
                // Adding one modulo the number of Pointing constants wraps the last constant back
                // to the first.
                Pointing next = Pointing.values()[(current.ordinal() + 1) % Pointing.values().length];
                if (!level.isClientSide) {
                    KineticBlockEntity.switchToBlockState(level, pos, state.setValue(MechanicalCrafterBlock.POINTING, next));
                }
                success = true;
            }
        } else if (mode == 2) { // VERTICAL / ORIENTATION TOGGLE MODE
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof MechanicalCrafterBlockEntity crafter) {
                // The cast assumes every mechanical crafter block entity implements
                // IMultiplanarCrafter; any that does not would throw ClassCastException here.
                IMultiplanarCrafter multiCrafter = (IMultiplanarCrafter) crafter;
                // Computed on both sides so the client can show the new orientation in its
                // message, although only the server writes the flag.
                boolean nextForced = !multiCrafter.create$isForcedHorizontal();

                if (!level.isClientSide) {
                    multiCrafter.create$setForcedHorizontal(nextForced);
                    // Forcing flat sets the cache to true; leaving flat mode stores null, not
                    // false.
                    multiCrafter.create$setIsHorizontalGridCache(nextForced ? true : null);
                    crafter.setChanged();
                    crafter.sendData();
                }

                // Nice action bar message showing the new state
                Component message = Component.translatable(nextForced
                        ? "create_multiplanar_crafters.wrench.orientation.flat"
                        : "create_multiplanar_crafters.wrench.orientation.vertical");
                // Passing true shows the message in the action bar rather than in chat.
                player.displayClientMessage(message, true);

                // Send block update to clients
                if (!level.isClientSide) {
                    // UPDATE_ALL notifies neighbours and sends the change to clients.
                    level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
                }
                success = true;
            } else {
                if (state.hasProperty(BlockStateProperties.FACING)) {
                    Direction current = state.getValue(BlockStateProperties.FACING);
                    // Direction.values() runs DOWN, UP, NORTH, SOUTH, WEST, EAST, so each click
                    // steps through all six and EAST wraps to DOWN.
                    Direction next = Direction.values()[(current.ordinal() + 1) % Direction.values().length];
                    if (!level.isClientSide) {
                        KineticBlockEntity.switchToBlockState(
                                level, pos, state.setValue(BlockStateProperties.FACING, next));
                    }
                    success = true;
                } else if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
                    Direction current = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
                    // NORTH is the starting value, so the chain turns the block clockwise seen
                    // from above: NORTH to EAST to SOUTH to WEST and back to NORTH.
                    Direction next = Direction.NORTH;
                    if (current == Direction.NORTH) next = Direction.EAST;
                    else if (current == Direction.EAST) next = Direction.SOUTH;
                    else if (current == Direction.SOUTH) next = Direction.WEST;
                    else if (current == Direction.WEST) next = Direction.NORTH;
                    
                    if (!level.isClientSide) {
                        KineticBlockEntity.switchToBlockState(
                                level, pos, state.setValue(BlockStateProperties.HORIZONTAL_FACING, next));
                    }
                    success = true;
                }

                // Only rotations of non-crafter blocks reach this point, since the crafter toggle
                // branch updates its own cache flags.
                if (success && !level.isClientSide) {
                    // Invalidate cached crafter components at this position
                    CrafterGridHelper.invalidateComponentCache(level, pos);
                }
            }
        }

        if (success) {
            level.playSound(null, pos, SoundEvents.ITEM_FRAME_ROTATE_ITEM, SoundSource.BLOCKS, 1.0f, 1.2f);
            player.swing(event.getHand(), true);
            // Cancelling with SUCCESS stops the block's own use action and the item's use from
            // also running for this click.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }
}
