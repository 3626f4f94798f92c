package com.zalredor.create_multiplanar_crafters.mixin;

import com.simibubi.create.AllSpriteShifts;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.crafter.CrafterCTBehaviour;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlock;
import com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry;

import net.createmod.catnip.math.Pointing;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to fix the crafter texture for crafters pointing up or down.
 * These crafters use:
 * - BRASS_CASING for vertical faces
 * - CRAFTER_OTHERSIDE for horizontal faces when facing along the X axis
 * - CRAFTER_SIDE for horizontal faces otherwise
 */
@Mixin(value = CrafterCTBehaviour.class, remap = false)
public class CrafterCTBehaviourMixin {

    /**
     * @reason Fix the front/side texture mapping for horizontal crafters
     */
    @Inject(method = "getShift", at = @At("HEAD"), cancellable = true)
    private void injectGetShift(BlockState state, Direction direction, TextureAtlasSprite sprite,
            CallbackInfoReturnable<CTSpriteShiftEntry> cir) {

        // Check if the state has the crafter's pointing property
        if (state.hasProperty(MechanicalCrafterBlock.POINTING)) {
            // Only crafters pointing UP or DOWN are overridden. Other pointings, and states
            // without POINTING, fall through to the original getShift.
            Pointing pointing = state
                    .getValue(MechanicalCrafterBlock.POINTING);

            // Only apply custom textures for crafters pointing UP or DOWN
            if (pointing == Pointing.UP
                    || pointing == Pointing.DOWN) {

                // Top and bottom faces get brass casing whatever the facing.
                boolean isFront = direction.getAxis().isVertical();
                // The state must also carry HORIZONTAL_FACING, because getValue throws for a
                // missing property.
                Direction facing = state
                        .getValue(HorizontalKineticBlock.HORIZONTAL_FACING);
                // The choice depends on the block's facing, not on which face is drawn. For
                // example, facing EAST or WEST gives CRAFTER_OTHERSIDE on all four horizontal
                // faces.
                boolean facingX = facing.getAxis() == Direction.Axis.X;

                if (isFront) {
                    // Vertical faces use the brass casing
                    cir.setReturnValue(AllSpriteShifts.BRASS_CASING);
                } else {
                    // Horizontal faces (the "barrel" sides)
                    cir.setReturnValue(facingX ? AllSpriteShifts.CRAFTER_OTHERSIDE : AllSpriteShifts.CRAFTER_SIDE);
                }
            }
        }
    }
}
