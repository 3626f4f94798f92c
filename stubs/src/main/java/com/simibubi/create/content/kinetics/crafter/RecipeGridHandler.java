// Stand-in for Create's RecipeGridHandler: only what the mod, the start and the stand-ins call.
package com.simibubi.create.content.kinetics.crafter;

import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import net.createmod.catnip.math.Pointing;
import net.minecraft.world.item.ItemStack;
import org.apache.commons.lang3.tuple.Pair;

import javax.annotation.Nullable;
import java.util.HashMap;
import java.util.Map;

public class RecipeGridHandler {
    /** The crafter that this one hands its items to: the one in its target direction, facing the same way. */
    @Nullable
    public static MechanicalCrafterBlockEntity getTargetingCrafter(MechanicalCrafterBlockEntity crafter) {
        if (crafter.getLevel().getBlockEntity(crafter.getBlockPos().relative(crafter.getTargetDirection())) instanceof MechanicalCrafterBlockEntity target
                && target.getBlockState().getValue(HorizontalKineticBlock.HORIZONTAL_FACING)
                == crafter.getBlockState().getValue(HorizontalKineticBlock.HORIZONTAL_FACING)) {
            return target;
        }
        return null;
    }

    /** Items by grid cell (x to grid-right, y to grid-up), relative to the crafter holding them. */
    public static class GroupedItems {
        Map<Pair<Integer, Integer>, ItemStack> grid = new HashMap<>();
        boolean statsReady;

        /** Moves these items onto the grid of the crafter this one points at, shifted by where this one lies from it. */
        public void mergeOnto(GroupedItems other, Pointing pointing) {
            int x = pointing == Pointing.RIGHT ? -1 : pointing == Pointing.LEFT ? 1 : 0;
            int y = pointing == Pointing.UP ? -1 : pointing == Pointing.DOWN ? 1 : 0;
            grid.forEach((cell, stack) -> other.grid.put(Pair.of(cell.getKey() + x, cell.getValue() + y), stack));
            other.statsReady = false;
        }
    }
}
