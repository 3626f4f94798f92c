/*
 * Mixin accessor that exposes MechanicalCrafterBlockEntity's groupedItems and
 * groupedItemsBeforeCraft fields.
 */
package com.zalredor.create_multiplanar_crafters.mixin;

import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.simibubi.create.content.kinetics.crafter.RecipeGridHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor mixin to expose private fields from MechanicalCrafterBlockEntity.
 */
@Mixin(value = MechanicalCrafterBlockEntity.class, remap = false)
public interface MechanicalCrafterBlockEntityAccessor {

    /**
     * Returns the field's current object, which can be cast to GroupedItemsAccessor to reach its
     * grid.
     */
    @Accessor("groupedItems")
    RecipeGridHandler.GroupedItems getGroupedItems();

    @Accessor("groupedItemsBeforeCraft")
    RecipeGridHandler.GroupedItems getGroupedItemsBeforeCraft();
}
