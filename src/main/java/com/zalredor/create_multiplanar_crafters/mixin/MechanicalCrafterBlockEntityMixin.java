package com.zalredor.create_multiplanar_crafters.mixin;

import com.zalredor.create_multiplanar_crafters.CrafterGridHelper;
import com.zalredor.create_multiplanar_crafters.CrafterOrientation;
import com.zalredor.create_multiplanar_crafters.CrafterPlane;
import com.zalredor.create_multiplanar_crafters.IMultiplanarCrafter;
import com.zalredor.create_multiplanar_crafters.MultiplanarConfig;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.simibubi.create.content.kinetics.crafter.RecipeGridHandler;

import java.util.Map;

import net.createmod.catnip.math.Pointing;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.apache.commons.lang3.tuple.Pair;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to MechanicalCrafterBlockEntity for horizontal grid support.
 */
@Mixin(value = MechanicalCrafterBlockEntity.class, remap = false)
public abstract class MechanicalCrafterBlockEntityMixin implements IMultiplanarCrafter {

    /**
     * Null means unknown and must be recomputed. The read hook sets it to TRUE when forcing turns
     * on and back to null when it turns off.
     */
    @Unique
    private Boolean create$isHorizontalGridCache = null;

    /**
     * Saved as ForcedHorizontal in write and restored in read.
     */
    @Unique
    private boolean create$isForcedHorizontal = false;

    @Override
    public boolean create$isForcedHorizontal() {
        return create$isForcedHorizontal;
    }

    @Override
    public void create$setForcedHorizontal(boolean forced) {
        this.create$isForcedHorizontal = forced;
    }

    /**
     * The orientation is kept as the forced flag: a horizontal plane forces the crafter flat.
     */
    @Override
    public CrafterOrientation create$getOrientation() {
        return CrafterOrientation.fromLegacyFlags(create$isForcedHorizontal, false, false);
    }

    @Override
    public void create$setOrientation(CrafterOrientation orientation) {
        CrafterPlane plane = orientation.explicitPlane();
        create$setForcedHorizontal(plane != null && plane.isHorizontal());
    }

    @Override
    public Boolean create$getIsHorizontalGridCache() {
        return create$isHorizontalGridCache;
    }

    @Override
    public void create$setIsHorizontalGridCache(Boolean value) {
        this.create$isHorizontalGridCache = value;
    }

    /**
     * Redirect calls to MechanicalCrafterBlock.getTargetDirection to our
     * CrafterGridHelper which handles horizontal grids.
     */
    @Redirect(method = { "getTargetDirection", "getTargetFace", "read" }, at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/kinetics/crafter/MechanicalCrafterBlock;getTargetDirection(Lnet/minecraft/world/level/block/state/BlockState;)Lnet/minecraft/core/Direction;"))
    private Direction redirectGetTargetDirection(BlockState state) {
        @SuppressWarnings("RedundantCast")
        MechanicalCrafterBlockEntity self = (MechanicalCrafterBlockEntity) (Object) this;
        // Shared by getTargetDirection, getTargetFace and read. The helper needs level and
        // position as well as the state to detect a horizontal grid.
        return CrafterGridHelper.getTargetDirection(state, self.getLevel(), self.getBlockPos());
    }

    /**
     * Redirect the backtracking mergeOnto call in tick() to handle different
     * planes.
     */
    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/kinetics/crafter/RecipeGridHandler$GroupedItems;mergeOnto(Lcom/simibubi/create/content/kinetics/crafter/RecipeGridHandler$GroupedItems;Lnet/createmod/catnip/math/Pointing;)V"))
    private void redirectMergeOnto(RecipeGridHandler.GroupedItems selfItems, RecipeGridHandler.GroupedItems otherItems,
            Pointing pointing) {
        @SuppressWarnings("RedundantCast")
        MechanicalCrafterBlockEntity self = (MechanicalCrafterBlockEntity) (Object) this;
        // The stock merge only knows the Pointing, but horizontal grids need the target's actual
        // position to place items.
        MechanicalCrafterBlockEntity target = RecipeGridHandler.getTargetingCrafter(self);

        // Falls back to the stock merge when no crafter targets this one or the grid is not
        // horizontal.
        if (target != null && CrafterGridHelper.isHorizontalGrid(self)) {
            BlockPos sourcePos = self.getBlockPos();
            BlockPos targetPos = target.getBlockPos();
            Direction targetFacing = target.getBlockState()
                    .getValue(HorizontalKineticBlock.HORIZONTAL_FACING);

            // World-space offset of the source from the target
            int dx = sourcePos.getX() - targetPos.getX();
            int dz = sourcePos.getZ() - targetPos.getZ();

            // Both offsets stay 0 if the target's facing is not one of the four horizontals.
            int xOffset = 0;
            int yOffset = 0;

            // Map world coordinates to target's local grid coordinates
            // When target rotates, its local X/Z axes rotate in world space
            if (targetFacing == Direction.NORTH) {
                // Example: target facing NORTH with the source one block east (dx = 1, dz = 0)
                // gives xOffset = -1, yOffset = 0.
                xOffset = -dx;
                yOffset = dz;
            } else if (targetFacing == Direction.SOUTH) {
                xOffset = dx;
                yOffset = -dz;
            } else if (targetFacing == Direction.EAST) {
                xOffset = -dz;
                yOffset = -dx;
            } else if (targetFacing == Direction.WEST) {
                xOffset = dz;
                yOffset = dx;
            }

            // Perform the shifted merge
            final int finalX = xOffset;
            final int finalY = yOffset;
            Map<Pair<Integer, Integer>, ItemStack> selfGrid = ((GroupedItemsAccessor) selfItems)
                    .create$getGrid();
            Map<Pair<Integer, Integer>, ItemStack> otherGrid = ((GroupedItemsAccessor) otherItems)
                    .create$getGrid();

            // Each source cell is turned from the source's axes into the target's and shifted by the
            // offset into the target grid, and a stack already at that cell is overwritten.
            // statsReady is then cleared so the target recomputes from the merged grid.
            Direction sourceFacing = self.getBlockState()
                    .getValue(HorizontalKineticBlock.HORIZONTAL_FACING);
            selfGrid.forEach((coords, stack) -> {
                // Each facing's mapping is its own inverse, so the helper takes the cell to world
                // space and then into the target's axes.
                BlockPos world = CrafterGridHelper.getCrafterWorldPos(BlockPos.ZERO, sourceFacing, coords.getKey(), coords.getValue());
                BlockPos turned = CrafterGridHelper.getCrafterWorldPos(BlockPos.ZERO, targetFacing, world.getX(), world.getZ());
                otherGrid.put(Pair.of(turned.getX() + finalX, turned.getZ() + finalY),
                        stack);
            });

            ((GroupedItemsAccessor) otherItems).create$setStatsReady(false);
        } else {
            // Otherwise use the default merge
            selfItems.mergeOnto(otherItems, pointing);
        }
    }

    /**
     * Redirect the eject position offset.
     * For horizontal crafters, we offset along the Y-axis by the configured amount.
     */
    @Redirect(method = "eject", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/phys/Vec3;add(Lnet/minecraft/world/phys/Vec3;)Lnet/minecraft/world/phys/Vec3;"))
    private Vec3 redirectEjectPosAdd(Vec3 instance,
            Vec3 vec) {
        @SuppressWarnings("RedundantCast")
        MechanicalCrafterBlockEntity self = (MechanicalCrafterBlockEntity) (Object) this;
        if (CrafterGridHelper.isHorizontalGrid(self)) {
            // Horizontal crafters spawn ejected items straight up by the configured amount,
            // ignoring the facing vector.
            return instance.add(0, MultiplanarConfig.EJECT_SPAWN_OFFSET.get(),
                    0);
        }
        return instance.add(vec);
    }

    /**
     * Redirect the direction normal used in tick().
     * Horizontal crafters use the upward normal.
     */
    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/core/Direction;getNormal()Lnet/minecraft/core/Vec3i;"))
    private Vec3i redirectTickGetNormal(Direction facing) {
        @SuppressWarnings("RedundantCast")
        MechanicalCrafterBlockEntity self = (MechanicalCrafterBlockEntity) (Object) this;
        // This redirect catches every getNormal call inside tick. For horizontal grids all of them
        // return (0, 1, 0).
        if (CrafterGridHelper.isHorizontalGrid(self)) {
            // Use the Y-axis for horizontal crafters
            return Direction.UP.getNormal();
        }
        return facing.getNormal();
    }

    @Inject(method = "write", at = @At("TAIL"))
    private void injectWrite(CompoundTag compound, HolderLookup.Provider registries,
            boolean clientPacket, CallbackInfo ci) {
        // Written on every save and client packet, so clients receive the forced flag too.
        compound.putBoolean("ForcedHorizontal", create$isForcedHorizontal());
    }

    @Inject(method = "read", at = @At("TAIL"))
    private void injectRead(CompoundTag compound, HolderLookup.Provider registries,
            boolean clientPacket, CallbackInfo ci) {
        // The old value is kept so caches are reset only when the flag actually changes.
        boolean oldForced = create$isForcedHorizontal;
        boolean newForced = compound.getBoolean("ForcedHorizontal");
        create$setForcedHorizontal(newForced);

        if (oldForced != newForced) {
            // Forcing on pins the cache to TRUE, while forcing off clears it to null so it is
            // recomputed.
            create$setIsHorizontalGridCache(newForced ? Boolean.TRUE : null);
            @SuppressWarnings("RedundantCast")
            MechanicalCrafterBlockEntity self = (MechanicalCrafterBlockEntity) (Object) this;
            // read can run before the block entity has a level. In that case only the fields
            // change, and the first tick does the refresh.
            if (self.hasLevel()) {
                // Clear the cached grid connectivity so it is recomputed
                CrafterGridHelper.invalidateComponentCache(self.getLevel(),
                        self.getBlockPos());

                // On the client, model data and a block update are requested so the rotated quads
                // show without waiting for another change.
                if (self.getLevel().isClientSide) {
                    self.requestModelDataUpdate();
                    self.getLevel().sendBlockUpdated(self.getBlockPos(), self.getBlockState(), self.getBlockState(), Block.UPDATE_ALL);
                }
            }
        }
    }

    /**
     * Per instance, so each crafter runs the refresh below once, on its first tick after being
     * created or loaded.
     */
    @Unique
    private boolean create$firstTick = true;

    @Inject(method = "tick", at = @At("HEAD"))
    private void injectTick(CallbackInfo ci) {
        if (create$firstTick) {
            create$firstTick = false;
            @SuppressWarnings("RedundantCast")
            MechanicalCrafterBlockEntity self = (MechanicalCrafterBlockEntity) (Object) this;
            // Repeats the read-time refresh now that a level is certain, since read may have run
            // without one.
            if (self.hasLevel()) {
                // Clear the cached grid connectivity so it is recomputed
                CrafterGridHelper.invalidateComponentCache(self.getLevel(),
                        self.getBlockPos());

                // The client redraws, while the server pushes its data, including
                // ForcedHorizontal, to clients.
                if (self.getLevel().isClientSide) {
                    self.requestModelDataUpdate();
                    self.getLevel().sendBlockUpdated(self.getBlockPos(), self.getBlockState(), self.getBlockState(), Block.UPDATE_ALL);
                } else {
                    // Sync the state to clients
                    self.sendData();
                }
            }
        }
    }
}
