/*
 * Mixin accessor that reads the grid map of Create's RecipeGridHandler.GroupedItems and writes its
 * statsReady flag.
 */
package com.zalredor.create_multiplanar_crafters.mixin;

import java.util.Map;

import net.minecraft.world.item.ItemStack;

import org.apache.commons.lang3.tuple.Pair;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for GroupedItems private fields to enable grid layout manipulation.
 */
@Mixin(targets = "com.simibubi.create.content.kinetics.crafter.RecipeGridHandler$GroupedItems", remap = false)
public interface GroupedItemsAccessor {
    /**
     * Cells are keyed by a pair of integer grid coordinates; the map returned is the live field,
     * so writes change the grouped items.
     */
    @Accessor("grid")
    Map<Pair<Integer, Integer>, ItemStack> create$getGrid();

    @Accessor("statsReady")
    void create$setStatsReady(boolean ready);
}
