// Stand-in for Create's CrafterCTBehaviour: only what the mod, the start and the stand-ins call.
package com.simibubi.create.content.kinetics.crafter;

import com.simibubi.create.AllSpriteShifts;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import javax.annotation.Nullable;

public class CrafterCTBehaviour {
    /** Casing on the front and back, the crafter's sides on the others. */
    public CTSpriteShiftEntry getShift(BlockState state, Direction direction, @Nullable TextureAtlasSprite sprite) {
        if (direction.getAxis() == state.getValue(HorizontalKineticBlock.HORIZONTAL_FACING).getAxis()) {
            return AllSpriteShifts.BRASS_CASING;
        }
        return direction.getAxis().isVertical() ? AllSpriteShifts.CRAFTER_OTHERSIDE : AllSpriteShifts.CRAFTER_SIDE;
    }
}
