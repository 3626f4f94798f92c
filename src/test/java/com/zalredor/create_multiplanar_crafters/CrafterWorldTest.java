/*
 * Builds crafter layouts on a server level and its client copy through TestHost, then checks
 * several behaviours of the mod in that world. It checks when a newly placed crafter is forced
 * flat, and how the horizontal-grid answer comes from the forced flag, a cache or a search of the
 * layer. It also checks how config switches change those answers, how a flat grid gathers and
 * ejects items compared with the stock wall path, and how the forced flag survives save, load and
 * sync. The helpers m and grid cast crafters to the mixed-in interface and reach their
 * grouped-item maps, either the current one or the one kept from before the craft.
 */
package com.zalredor.create_multiplanar_crafters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.zalredor.create_multiplanar_crafters.mixin.GroupedItemsAccessor;
import com.zalredor.create_multiplanar_crafters.mixin.MechanicalCrafterBlockEntityAccessor;

import java.util.List;
import java.util.Map;

import net.createmod.catnip.math.Pointing;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;

class CrafterWorldTest {
    /**
     * The cast works only because the mixin adds IMultiplanarCrafter to every mechanical crafter
     * block entity, which LoadTest checks.
     */
    static IMultiplanarCrafter m(Object crafter) {
        return (IMultiplanarCrafter) crafter;
    }

    /**
     * Goes through both accessors. beforeCraft picks the grid kept from before crafting, which the
     * gathering crafter fills during a tick; otherwise it returns the grid the crafter holds now.
     */
    static Map<Pair<Integer, Integer>, ItemStack> grid(MechanicalCrafterBlockEntity crafter, boolean beforeCraft) {
        MechanicalCrafterBlockEntityAccessor accessor = (MechanicalCrafterBlockEntityAccessor) crafter;
        return ((GroupedItemsAccessor) (beforeCraft ? accessor.getGroupedItemsBeforeCraft() : accessor.getGroupedItems())).create$getGrid();
    }

    @Test
    void placedCrafterTakesAFlatNeighboursOrientationUnlessSneaking() throws Exception {
        TestHost host = new TestHost();
        MechanicalCrafterBlockEntity flat = host.crafter(0, 64, 0);
        m(flat).create$setOrientation(CrafterOrientation.FLOOR);
        m(flat).create$setIsHorizontalGridCache(false);
        // The crafter placed one block east of a FLOOR crafter comes out forced flat. Placing it
        // also clears the neighbour's cached false, so the old answer can't outlive the new
        // layout.
        assertTrue(m(host.crafter(1, 64, 0)).create$isForcedHorizontal());
        assertNull(m(flat).create$getIsHorizontalGridCache());
        // The same flat neighbour does not force a crafter placed with EAST facing and UP
        // pointing.
        assertFalse(m(host.crafter(0, 64, 1, Direction.EAST, Pointing.UP)).create$isForcedHorizontal());

        // The sneak flag stays set for the rest of this test, so any crafter placed after it here
        // skips alignment.
        host.serverPlayer.setShiftKeyDown(true);
        assertFalse(m(host.crafter(-1, 64, 0)).create$isForcedHorizontal());
    }

    @Test
    void blockHookAndPlaceEventEachAlign() throws Exception {
        TestHost host = new TestHost();
        // The neighbour's orientation is CEILING, yet the crafter placed beside it comes out as
        // FLOOR, as asserted below.
        m(host.crafter(0, 64, 0)).create$setOrientation(CrafterOrientation.CEILING);
        BlockState state = AllBlocks.MECHANICAL_CRAFTER.getDefaultState();
        BlockPos byHook = new BlockPos(1, 64, 0);
        // setBlock alone places the block without going through the block item. The block's
        // setPlacedBy hook and the placement event are then tried on separate positions, so each
        // path is shown to align on its own.
        host.server.setBlock(byHook, state, 3);
        state.getBlock().setPlacedBy(host.server, byHook, state, host.serverPlayer, ItemStack.EMPTY);
        assertEquals(CrafterOrientation.FLOOR, m(host.server.getBlockEntity(byHook)).create$getOrientation());
        BlockPos byEvent = new BlockPos(-1, 64, 0);
        host.server.setBlock(byEvent, state, 3);
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(host.server, byEvent, host.serverPlayer));
        assertTrue(m(host.server.getBlockEntity(byEvent)).create$isForcedHorizontal());
        // Reading the client level too shows that the flag set by the event reaches the client
        // copy.
        assertTrue(m(host.client.getBlockEntity(byEvent)).create$isForcedHorizontal());
    }

    @Test
    void placementAlignmentCanBeSwitchedOff() throws Exception {
        // Writing false into the common config before loading turns placement alignment off, so
        // even a FLOOR neighbour forces nothing.
        TestHost host = new TestHost("autoAlignPlacement = false\n", Dist.CLIENT);
        m(host.crafter(0, 64, 0)).create$setOrientation(CrafterOrientation.FLOOR);
        assertFalse(m(host.crafter(1, 64, 0)).create$isForcedHorizontal());
    }

    @Test
    void gridIsForcedCachedOrFoundOnTheLayer() throws Exception {
        TestHost host = new TestHost();
        MechanicalCrafterBlockEntity lone = host.crafter(10, 64, 0);
        // A lone crafter with no cache and no forced flag has nothing on its layer, so the answer
        // is false. A cached true, or a forced flag, is enough to answer true without any
        // neighbour.
        assertFalse(CrafterGridHelper.isHorizontalGrid(lone));
        m(lone).create$setIsHorizontalGridCache(true);
        assertTrue(CrafterGridHelper.isHorizontalGrid(lone));
        MechanicalCrafterBlockEntity forced = host.crafter(20, 64, 0);
        m(forced).create$setForcedHorizontal(true);
        assertTrue(CrafterGridHelper.isHorizontalGrid(forced));

        MechanicalCrafterBlockEntity a = host.crafter(0, 64, 0);
        host.crafter(1, 64, 0);
        assertTrue(CrafterGridHelper.isHorizontalGrid(a));
        // Adding a crafter above a turns a's answer from true to false. So no answer from the
        // earlier call is kept once the placement is made.
        host.crafter(0, 65, 0);
        assertFalse(CrafterGridHelper.isHorizontalGrid(a));
    }

    /** A row of crafters whose far end has a crafter above it. */
    static BlockPos row(TestHost host, int length) {
        for (int x = 0; x < length; x++) host.crafter(x, 64, 0);
        // Only the last crafter in the row gets the one above, so that wall neighbour is as far
        // from the returned west end as the row allows.
        host.crafter(length - 1, 65, 0);
        return new BlockPos(0, 64, 0);
    }

    @Test
    void cohabitationDecidesWhetherAnAdjacentWallGridJoins() throws Exception {
        TestHost host = new TestHost();
        BlockPos start = row(host, 3);
        BlockState state = host.server.getBlockState(start);
        assertTrue(CrafterGridHelper.computeIsHorizontalGrid(host.server, start, state));
        // A second host is made only to rewrite and reload the config. The first host's levels
        // stay in use, so with cohabitation on the same three-crafter row now answers false.
        new TestHost("allowHorizontalVerticalCohabitation = true\n", Dist.CLIENT);
        assertFalse(CrafterGridHelper.computeIsHorizontalGrid(host.server, start, state));
    }

    @Test
    void searchStopsAtHalfTheLimitAndInvalidationReachesTheComponent() throws Exception {
        TestHost host = new TestHost("allowHorizontalVerticalCohabitation = true\nbfsSafetyLimit = 20\n", Dist.CLIENT);
        // The row holds twelve crafters plus one above, and the one above is reached only through
        // (11, 64, 0), eleven steps from the start. With a limit of 20 the search stops at 10, so
        // it never sees the wall neighbour that turned the three-crafter row false.
        BlockPos start = row(host, 12);
        assertTrue(CrafterGridHelper.computeIsHorizontalGrid(host.server, start, host.server.getBlockState(start)));

        MechanicalCrafterBlockEntity top = (MechanicalCrafterBlockEntity) host.server.getBlockEntity(new BlockPos(11, 65, 0));
        m(top).create$setIsHorizontalGridCache(true);
        // Invalidation from the same start still clears the cache of the crafter at (11, 65, 0).
        // So it is not cut short where the grid search stopped.
        CrafterGridHelper.invalidateComponentCache(host.server, start);
        assertNull(m(top).create$getIsHorizontalGridCache());
    }

    @Test
    void flatGridGathersEachItemInItsCellAndEjectsAbove() throws Exception {
        TestHost host = new TestHost();
        // Facing north on the floor: grid-right is west, grid-up is south; d is the last crafter.
        MechanicalCrafterBlockEntity c11 = host.crafter(-1, 64, 1, Direction.NORTH, Pointing.DOWN);
        MechanicalCrafterBlockEntity c10 = host.crafter(-1, 64, 0, Direction.NORTH, Pointing.LEFT);
        MechanicalCrafterBlockEntity c01 = host.crafter(0, 64, 1, Direction.NORTH, Pointing.DOWN);
        MechanicalCrafterBlockEntity d = host.crafter(0, 64, 0, Direction.NORTH, Pointing.DOWN);
        for (MechanicalCrafterBlockEntity crafter : List.of(c11, c10, c01, d)) {
            // Each item is named after the position of the crafter that held it, so any gathered
            // cell can be traced back to its source.
            grid(crafter, false).put(Pair.of(0, 0), new ItemStack(new Item(crafter.getBlockPos().toString())));
        }
        host.server.tickBlockEntities();

        Map<Pair<Integer, Integer>, ItemStack> gathered = grid(d, true);
        assertEquals(4, gathered.size());
        // Each cell must map back to its crafter. For example, cell (1, 1) from d at (0, 64, 0)
        // goes one step west and one step south to (-1, 64, 1), which is c11.
        gathered.forEach((cell, stack) -> assertEquals(stack.getItem().toString(),
                CrafterGridHelper.getCrafterWorldPos(d.getBlockPos(), Direction.NORTH, cell.getKey(), cell.getValue()).toString()));
        ItemEntity ejected = (ItemEntity) host.server.entities.get(0);
        // The result appears 0.65 above d's centre, which is the ejectSpawnOffset default, at z
        // 0.5 inside d's block, moving up at 0.1.
        assertEquals(64.5 + 0.65, ejected.position().y, 1e-9);
        assertEquals(0.5, ejected.position().z, 1e-9);
        assertEquals(0.1, ejected.getDeltaMovement().y, 1e-9);
    }

    @Test
    void wallGridKeepsTheStockPath() throws Exception {
        TestHost host = new TestHost();
        MechanicalCrafterBlockEntity bottom = host.crafter(0, 64, 0, Direction.NORTH, Pointing.UP);
        MechanicalCrafterBlockEntity top = host.crafter(0, 65, 0, Direction.NORTH, Pointing.LEFT);
        grid(bottom, false).put(Pair.of(0, 0), new ItemStack(new Item("bottom")));
        host.server.tickBlockEntities();
        // On a wall, the bottom crafter's item shows up in the top crafter's before-craft grid one
        // row down, at (0, -1).
        assertEquals("bottom", grid(top, true).get(Pair.of(0, -1)).getItem().toString());
        ItemEntity ejected = (ItemEntity) host.server.entities.get(0);
        assertEquals(65.5, ejected.position().y, 1e-9);
        // The stock path ejects at the top crafter's centre height and at z -0.25, which is 0.75
        // north of the block centre, out of the face the crafter points through.
        assertEquals(-0.25, ejected.position().z, 1e-9);
    }

    @Test
    void forcedFlagIsSavedLoadedAndSynced() throws Exception {
        TestHost host = new TestHost();
        MechanicalCrafterBlockEntity crafter = host.crafter(0, 64, 0);
        // The client copy is fetched before the flag changes. Later asserts on this same object
        // show when the synced value arrives.
        IMultiplanarCrafter copy = m(host.client.getBlockEntity(crafter.getBlockPos()));
        m(crafter).create$setForcedHorizontal(true);
        CompoundTag saved = crafter.saveWithoutMetadata(null);
        MechanicalCrafterBlockEntity loaded = new MechanicalCrafterBlockEntity(crafter.getBlockPos(), crafter.getBlockState());
        // Loading the saved tag into a new block entity at the same position must bring back the
        // flag.
        loaded.loadWithComponents(saved, null);
        assertTrue(m(loaded).create$isForcedHorizontal());

        // The first tick on the server sends the flag to the client's copy.
        assertFalse(copy.create$isForcedHorizontal());
        crafter.tick();
        assertTrue(copy.create$isForcedHorizontal());
        // The first sync makes one model-data request and one block update on the client.
        assertEquals(1, host.client.modelDataRequests);
        assertEquals(1, host.client.blockUpdates);

        m(crafter).create$setForcedHorizontal(false);
        // sendData pushes the cleared flag straight away. The client copy's grid cache is left
        // null, so its answer is worked out again.
        crafter.sendData();
        assertFalse(copy.create$isForcedHorizontal());
        assertNull(copy.create$getIsHorizontalGridCache());
    }
}
