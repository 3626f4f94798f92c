/*
 * Decides whether a mechanical crafter sits in a grid spread across one horizontal layer, and
 * converts between that layout and world directions, positions and render geometry.
 * isHorizontalGrid checks the global switch and a forced flag, then a per-block-entity cache
 * reached through IMultiplanarCrafter, and only on a miss runs the breadth-first search in
 * computeIsHorizontalGrid. The cached answer holds until it is set back to null, which
 * invalidateComponentCache does across a connected group. The rotate, unrotate and transform
 * helpers all apply one matching quarter turn per facing.
 */
package com.zalredor.create_multiplanar_crafters;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlock;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;

import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.createmod.catnip.math.Pointing;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class CrafterGridHelper {
    /**
     * Immutable bundle of a level plus a source and destination position and state, all set once
     * by the constructor.
     */
    public static class PropagationContext {
        public final Level level;
        public final BlockPos posFrom;
        public final BlockState stateFrom;
        public final BlockPos posTo;
        public final BlockState stateTo;

        public PropagationContext(Level level, BlockPos posFrom, BlockState stateFrom, BlockPos posTo, BlockState stateTo) {
            this.level = level;
            this.posFrom = posFrom;
            this.stateFrom = stateFrom;
            this.posTo = posTo;
            this.stateTo = stateTo;
        }
    }

    /**
     * Each thread sees only the context it set itself, and get() returns null on a thread that has
     * set none.
     */
    public static final ThreadLocal<PropagationContext> PROPAGATION_CONTEXT = new ThreadLocal<>();

    /**
     * A null crafter or the global switch turned off gives false even for a forced crafter; a
     * forced crafter gives true without searching; only then are the cache and the search
     * consulted.
     */
    public static boolean isHorizontalGrid(MechanicalCrafterBlockEntity crafter) {
        if (crafter == null) return false;
        if (!MultiplanarConfig.ENABLE_HORIZONTAL_GRID.get()) return false;
        
        // The block entity must implement IMultiplanarCrafter, or this cast throws
        // ClassCastException.
        IMultiplanarCrafter mixinCrafter = (IMultiplanarCrafter) crafter;
        
        // 1. Forced horizontal layout
        if (mixinCrafter.create$isForcedHorizontal()) return true;
        
        // 2. Return cached layout check if set
        Boolean cached = mixinCrafter.create$getIsHorizontalGridCache();
        if (cached != null) return cached;
        
        // 3. Fallback block connectivity breadth-first search if uncached
        boolean result = computeIsHorizontalGrid(crafter.getLevel(), crafter.getBlockPos(), crafter.getBlockState());
        // Later calls return this stored value without searching until the cache is reset to null.
        mixinCrafter.create$setIsHorizontalGridCache(result);
        return result;
    }

    /**
     * Non-crafter states give false; with a crafter block entity present the cached overload
     * answers, otherwise the search runs directly, bypassing the global switch, forced flag and
     * cache.
     */
    public static boolean isHorizontalGrid(BlockGetter level, BlockPos pos, BlockState state) {
        if (level == null || pos == null || state == null) return false;
        if (!AllBlocks.MECHANICAL_CRAFTER.has(state)) {
            return false;
        }
        
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof MechanicalCrafterBlockEntity crafter) {
            return isHorizontalGrid(crafter);
        }
        
        return computeIsHorizontalGrid(level, pos, state);
    }

    /**
     * Spreads only through the four horizontal neighbours to same-facing crafters, and answers
     * true only if more than one crafter was reached and none has a same-facing crafter directly
     * above or below. Example: two same-facing crafters side by side give count 2 and true; a lone
     * crafter gives false; with a same-facing crafter stacked on the second one the answer is
     * false whether cohabitation is on or off.
     */
    public static boolean computeIsHorizontalGrid(BlockGetter level, BlockPos pos, BlockState state) {
        // The state must carry HORIZONTAL_FACING, as crafter states do; getValue throws otherwise.
        Direction facing = state.getValue(HorizontalKineticBlock.HORIZONTAL_FACING);
        
        // Breadth-first search helper to find all connected mechanical crafters of the exact same facing
        LongOpenHashSet visited = new LongOpenHashSet();
        LongArrayFIFOQueue queue = new LongArrayFIFOQueue();
        
        long startLong = pos.asLong();
        queue.enqueue(startLong);
        visited.add(startLong);
        
        boolean hasVerticalNeighbor = false;
        
        int count = 0;
        
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        
        while (!queue.isEmpty()) {
            long currentLong = queue.dequeueLong();
            count++;
            // Only half the configured limit is searched: with the default 100, the 51st dequeued
            // crafter breaks out unprocessed, and a count of 51 still lets the method return true.
            if (count > MultiplanarConfig.BFS_SAFETY_LIMIT.get() / 2) {
                break; // Configurable safety limit against lag on large setups
            }
            
            // The one mutable position is reused for every lookup, so the dequeued coordinates are
            // copied out before the neighbour probes overwrite it.
            mutablePos.set(currentLong);
            int cx = mutablePos.getX();
            int cy = mutablePos.getY();
            int cz = mutablePos.getZ();
            
            // Check vertical neighbors!
            mutablePos.set(cx, cy + 1, cz);
            // This vertical test also runs for the start crafter on the first pass.
            BlockState aboveState = level.getBlockState(mutablePos);
            if (AllBlocks.MECHANICAL_CRAFTER.has(aboveState) &&
                aboveState.getValue(HorizontalKineticBlock.HORIZONTAL_FACING) == facing) {
                hasVerticalNeighbor = true;
            }
            
            mutablePos.set(cx, cy - 1, cz);
            BlockState belowState = level.getBlockState(mutablePos);
            if (AllBlocks.MECHANICAL_CRAFTER.has(belowState) &&
                belowState.getValue(HorizontalKineticBlock.HORIZONTAL_FACING) == facing) {
                hasVerticalNeighbor = true;
            }
            
            // Check horizontal neighbors
            for (Direction dir : Direction.values()) {
                // Skipping UP and DOWN keeps the spread inside layer cy.
                if (dir == Direction.UP || dir == Direction.DOWN) continue;
                
                int nx = cx + dir.getStepX();
                int ny = cy; // same layer
                int nz = cz + dir.getStepZ();
                
                long neighborLong = BlockPos.asLong(nx, ny, nz);
                // Rejected neighbours are not marked visited, so other crafters of the group may
                // look them up again.
                if (!visited.contains(neighborLong)) {
                    mutablePos.set(nx, ny, nz);
                    BlockState neighborState = level.getBlockState(mutablePos);
                    
                    if (AllBlocks.MECHANICAL_CRAFTER.has(neighborState) &&
                        neighborState.getValue(HorizontalKineticBlock.HORIZONTAL_FACING) == facing) {
                        
                        boolean neighborHasVertical = false;
                        // With cohabitation off, a same-facing neighbour that has its own stacked
                        // same-facing crafter is left out of the group; with it on, that neighbour
                        // is enqueued and its vertical test then makes the result false.
                        if (!MultiplanarConfig.ALLOW_HORIZONTAL_VERTICAL_COHABITATION.get()) {
                            mutablePos.set(nx, ny + 1, nz);
                            BlockState neighborAbove = level.getBlockState(mutablePos);
                            neighborHasVertical = AllBlocks.MECHANICAL_CRAFTER.has(neighborAbove) &&
                                        neighborAbove.getValue(HorizontalKineticBlock.HORIZONTAL_FACING) == facing;
                            
                            if (!neighborHasVertical) {
                                mutablePos.set(nx, ny - 1, nz);
                                BlockState neighborBelow = level.getBlockState(mutablePos);
                                neighborHasVertical = AllBlocks.MECHANICAL_CRAFTER.has(neighborBelow) &&
                                            neighborBelow.getValue(HorizontalKineticBlock.HORIZONTAL_FACING) == facing;
                            }
                        }
                        
                        if (!neighborHasVertical) {
                            visited.add(neighborLong);
                            queue.enqueue(neighborLong);
                        }
                    }
                }
            }
        }
        
        // A vertical neighbour found on any visited crafter makes the whole group vertical.
        if (hasVerticalNeighbor) return false;
        if (count == 1) return false; // standalone single crafter is treated as vertical
        return true;
    }

    /**
     * Breadth-first traversal clearing the cached grid orientation of every connected mechanical crafter.
     */
    public static void invalidateComponentCache(BlockGetter level, BlockPos pos) {
        if (level == null || pos == null) return;
        
        LongOpenHashSet visited = new LongOpenHashSet();
        LongArrayFIFOQueue queue = new LongArrayFIFOQueue();
        
        long startLong = pos.asLong();
        queue.enqueue(startLong);
        visited.add(startLong);
        
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        
        int count = 0;
        while (!queue.isEmpty()) {
            long currentLong = queue.dequeueLong();
            count++;
            // Here the full limit applies: with the default 100, at most 100 positions are
            // cleared.
            if (count > MultiplanarConfig.BFS_SAFETY_LIMIT.get()) break;
            
            mutablePos.set(currentLong);
            
            BlockEntity be = level.getBlockEntity(mutablePos);
            // Null makes the next isHorizontalGrid(crafter) call search again; block entities
            // without the interface are skipped.
            if (be instanceof IMultiplanarCrafter crafter) {
                crafter.create$setIsHorizontalGridCache(null);
            }
            
            // Spread to all adjacent positions of ANY mechanical crafter to invalidate the full component
            int cx = mutablePos.getX();
            int cy = mutablePos.getY();
            int cz = mutablePos.getZ();
            
            for (Direction dir : Direction.values()) {
                int nx = cx + dir.getStepX();
                int ny = cy + dir.getStepY();
                int nz = cz + dir.getStepZ();
                
                long neighborLong = BlockPos.asLong(nx, ny, nz);
                if (!visited.contains(neighborLong)) {
                    mutablePos.set(nx, ny, nz);
                    BlockState neighborState = level.getBlockState(mutablePos);
                    if (AllBlocks.MECHANICAL_CRAFTER.has(neighborState)) {
                        visited.add(neighborLong);
                        queue.enqueue(neighborLong);
                    }
                }
            }
        }
    }

    /**
     * Non-crafter states give UP. In a horizontal grid POINTING maps onto the layer: UP gives the
     * opposite of facing, DOWN gives facing, LEFT turns clockwise, RIGHT counter-clockwise, so
     * NORTH-facing pointing LEFT targets EAST. A null level or position, or a vertical grid, falls
     * back to Create's own mapping.
     */
    public static Direction getTargetDirection(BlockState state, BlockGetter level, BlockPos pos) {
        if (!AllBlocks.MECHANICAL_CRAFTER.has(state)) {
            return Direction.UP;
        }
        Direction facing = state.getValue(HorizontalKineticBlock.HORIZONTAL_FACING);
        Pointing point = state.getValue(MechanicalCrafterBlock.POINTING);

        if (level != null && pos != null && isHorizontalGrid(level, pos, state)) {
            if (point == Pointing.UP) return facing.getOpposite();
            if (point == Pointing.DOWN) return facing;
            if (point == Pointing.LEFT) return facing.getClockWise();
            if (point == Pointing.RIGHT) return facing.getCounterClockWise();
        }

        return MechanicalCrafterBlock.getTargetDirection(state);
    }

    /**
     * Quarter turn about the block centre, about X for NORTH and SOUTH and about Z for EAST and
     * WEST, with UP and DOWN unchanged; translating to the centre and back keeps the turn from
     * pivoting on the block corner.
     */
    public static void applyTopFaceTransform(PoseStack ms, Direction facing) {
        ms.translate(0.5, 0.5, 0.5);
        
        if (facing == Direction.NORTH) {
            ms.mulPose(Axis.XP.rotationDegrees(90));
        } else if (facing == Direction.SOUTH) {
            ms.mulPose(Axis.XP.rotationDegrees(-90));
        } else if (facing == Direction.EAST) {
            ms.mulPose(Axis.ZP.rotationDegrees(90));
        } else if (facing == Direction.WEST) {
            ms.mulPose(Axis.ZP.rotationDegrees(-90));
        }
        
        ms.translate(-0.5, -0.5, -0.5);
    }

    /**
     * Same turn as applyTopFaceTransform applied to a point about the centre: for NORTH, ry = -z
     * and rz = y is +90 degrees about X. Example: the top-face centre (0.5, 1, 0.5) becomes (0.5,
     * 0.5, 1).
     */
    public static Vec3 rotateVertex(Vec3 v, Direction facing) {
        double x = v.x - 0.5;
        double y = v.y - 0.5;
        double z = v.z - 0.5;
        
        double rx = x;
        double ry = y;
        double rz = z;
        
        if (facing == Direction.NORTH) {
            ry = -z;
            rz = y;
        } else if (facing == Direction.SOUTH) {
            ry = z;
            rz = -y;
        } else if (facing == Direction.EAST) {
            rx = -y;
            ry = x;
        } else if (facing == Direction.WEST) {
            rx = y;
            ry = -x;
        }
        
        return new Vec3(rx + 0.5, ry + 0.5, rz + 0.5);
    }

    /**
     * Same turn without centring, since translation does not affect a normal; (0, 1, 0) under
     * NORTH becomes (0, 0, 1).
     */
    public static Vec3 rotateNormal(Vec3 n, Direction facing) {
        double x = n.x;
        double y = n.y;
        double z = n.z;
        
        double rx = x;
        double ry = y;
        double rz = z;
        
        if (facing == Direction.NORTH) {
            ry = -z;
            rz = y;
        } else if (facing == Direction.SOUTH) {
            ry = z;
            rz = -y;
        } else if (facing == Direction.EAST) {
            rx = -y;
            ry = x;
        } else if (facing == Direction.WEST) {
            rx = y;
            ry = -x;
        }
        return new Vec3(rx, ry, rz);
    }

    /**
     * Direction form of the same turn: under NORTH, NORTH goes to UP and UP to SOUTH; directions
     * along the rotation axis, and any non-horizontal facing, return d unchanged.
     */
    public static Direction rotateDirection(Direction d, Direction facing) {
        if (d == null) return null;
        if (facing == Direction.NORTH) {
            if (d == Direction.NORTH) return Direction.UP;
            if (d == Direction.SOUTH) return Direction.DOWN;
            if (d == Direction.UP) return Direction.SOUTH;
            if (d == Direction.DOWN) return Direction.NORTH;
        } else if (facing == Direction.SOUTH) {
            if (d == Direction.SOUTH) return Direction.UP;
            if (d == Direction.NORTH) return Direction.DOWN;
            if (d == Direction.UP) return Direction.NORTH;
            if (d == Direction.DOWN) return Direction.SOUTH;
        } else if (facing == Direction.EAST) {
            if (d == Direction.EAST) return Direction.UP;
            if (d == Direction.WEST) return Direction.DOWN;
            if (d == Direction.UP) return Direction.WEST;
            if (d == Direction.DOWN) return Direction.EAST;
        } else if (facing == Direction.WEST) {
            if (d == Direction.WEST) return Direction.UP;
            if (d == Direction.EAST) return Direction.DOWN;
            if (d == Direction.UP) return Direction.EAST;
            if (d == Direction.DOWN) return Direction.WEST;
        }
        return d;
    }

    /**
     * Inverse of rotateDirection for the same facing, so unrotating a rotated d gives d back;
     * under EAST, WEST maps to UP.
     */
    public static Direction unrotateDirection(Direction d, Direction facing) {
        if (d == null) return null;
        if (facing == Direction.NORTH) {
            if (d == Direction.UP) return Direction.NORTH;
            if (d == Direction.DOWN) return Direction.SOUTH;
            if (d == Direction.SOUTH) return Direction.UP;
            if (d == Direction.NORTH) return Direction.DOWN;
        } else if (facing == Direction.SOUTH) {
            if (d == Direction.UP) return Direction.SOUTH;
            if (d == Direction.DOWN) return Direction.NORTH;
            if (d == Direction.NORTH) return Direction.UP;
            if (d == Direction.SOUTH) return Direction.DOWN;
        } else if (facing == Direction.EAST) {
            if (d == Direction.UP) return Direction.EAST;
            if (d == Direction.DOWN) return Direction.WEST;
            if (d == Direction.WEST) return Direction.UP;
            if (d == Direction.EAST) return Direction.DOWN;
        } else if (facing == Direction.WEST) {
            if (d == Direction.UP) return Direction.WEST;
            if (d == Direction.DOWN) return Direction.EAST;
            if (d == Direction.EAST) return Direction.UP;
            if (d == Direction.WEST) return Direction.DOWN;
        }
        return d;
    }

    /**
     * Turns grid coordinates relative to the controller into a position in its layer. Example:
     * facing NORTH with x = 1, y = 2 gives dx = -1, dz = 2; a non-horizontal facing returns the
     * controller's own position.
     */
    public static BlockPos getCrafterWorldPos(BlockPos controllerPos, Direction facing, int x, int y) {
        int dx = 0;
        int dz = 0;
        if (facing == Direction.NORTH) {
            dx = -x;
            dz = y;
        } else if (facing == Direction.SOUTH) {
            dx = x;
            dz = -y;
        } else if (facing == Direction.EAST) {
            dx = -y;
            dz = -x;
        } else if (facing == Direction.WEST) {
            dx = y;
            dz = x;
        }
        return new BlockPos(controllerPos.getX() + dx, controllerPos.getY(), controllerPos.getZ() + dz);
    }
}
