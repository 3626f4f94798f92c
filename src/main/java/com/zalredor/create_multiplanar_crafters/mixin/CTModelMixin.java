/*
 * Replaces the quads of Create's connected-texture model for blocks whose grid is horizontal,
 * while leaving every other block unchanged. gatherModelData records a horizontal flag in the
 * model data when it is built. getQuads later reads that flag and, only when it is true, bypasses
 * CTModel's own quad logic. In that case it asks the wrapped model for the side mapped through
 * unrotateDirection. It then passes each returned quad's positions, normals and face direction
 * through the matching CrafterGridHelper rotations for the block's HORIZONTAL_FACING.
 */
package com.zalredor.create_multiplanar_crafters.mixin;

import com.zalredor.create_multiplanar_crafters.CrafterGridHelper;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.foundation.block.connected.CTModel;
import com.simibubi.create.foundation.model.BakedQuadHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to rotate CTModel quad geometry for horizontal crafter grids.
 * This uses the accessor to get the original model and rotates both
 * input directions and output quad geometry.
 */
@Mixin(value = CTModel.class, remap = false)
public class CTModelMixin {

    /**
     * Key in the ModelData for the flag set in gatherModelData and read in getQuads; it is unique
     * to this mixin, so nothing else writes it.
     */
    @Unique
    private static final ModelProperty<Boolean> IS_HORIZONTAL_PROPERTY = new ModelProperty<>();

    /**
     * Runs after CTModel has filled the builder, so the flag is added on top of its
     * connected-texture data instead of replacing it.
     */
    @Inject(method = "gatherModelData", at = @At("RETURN"), cancellable = true)
    private void injectGatherModelData(ModelData.Builder builder, BlockAndTintGetter world, BlockPos pos,
            BlockState state, ModelData blockEntityData, CallbackInfoReturnable<ModelData.Builder> cir) {
        // Grid membership depends on the neighbouring blocks, so it is computed here where the
        // world and position are available. getQuads only receives the state and data.
        boolean isHorizontal = CrafterGridHelper.isHorizontalGrid(world,
                pos, state);
        // The flag is stored even when it is false, so getQuads has to check both that it is
        // present and that it is true.
        cir.setReturnValue(cir.getReturnValue().with(IS_HORIZONTAL_PROPERTY, isHorizontal));
    }

    /**
     * Injected at HEAD and cancelled whenever the flag is true, so CTModel's own getQuads never
     * runs for horizontal grids.
     */
    @Inject(method = "getQuads", at = @At("HEAD"), cancellable = true)
    private void injectGetQuads(BlockState state, Direction side, RandomSource rand,
            ModelData extraData, RenderType renderType,
            CallbackInfoReturnable<List<BakedQuad>> cir) {

        // Check if we're horizontal
        if (!extraData.has(IS_HORIZONTAL_PROPERTY) || !Boolean.TRUE.equals(extraData.get(IS_HORIZONTAL_PROPERTY))) {
            // Returning without setting a value lets CTModel build its quads as usual.
            return;
        }

        // Get horizontal facing
        Direction facing = state
                .getValue(HorizontalKineticBlock.HORIZONTAL_FACING);

        // Un-rotate the requested input side
        Direction originalSide = CrafterGridHelper
                .unrotateDirection(side, facing);

        // Get original model
        BakedModel original = ((BakedModelWrapperAccessor) this).getOriginalModel();
        // The cast assumes this CTModel is a BakedModelWrapper. The same extraData and render type
        // are passed through to the wrapped model.
        List<BakedQuad> originalQuads = original.getQuads(state, originalSide, rand, extraData, renderType);

        // With no quads there is nothing to rotate, so the empty list is returned as it is, and
        // the call is still cancelled.
        if (originalQuads.isEmpty()) {
            cir.setReturnValue(originalQuads);
            return;
        }

        // Rotate each quad's geometry by the facing
        List<BakedQuad> rotatedQuads = new ArrayList<>();
        // Each quad is handled the same way: its four vertex positions, its four normals, and then
        // its face direction are all rotated by the same facing.
        for (BakedQuad quad : originalQuads) {
            // The rotated values are written into the clone's vertex array, not into the quad from
            // the wrapped model's list.
            BakedQuad cloned = BakedQuadHelper.clone(quad);
            int[] vertices = cloned.getVertices();

            // A BakedQuad has four vertices, and each one's position and normal sit at a fixed
            // offset in the packed int array that getXYZ and getNormalXYZ read.
            for (int i = 0; i < 4; i++) {
                // Rotate position
                Vec3 posVec = BakedQuadHelper
                        .getXYZ(vertices, i);
                Vec3 rotatedPos = CrafterGridHelper
                        .rotateVertex(posVec, facing);
                BakedQuadHelper.setXYZ(vertices, i, rotatedPos);

                // Rotate normal to keep lighting correct
                Vec3 normalVec = BakedQuadHelper.getNormalXYZ(vertices, i);
                // If the normals were left unrotated, shading would be computed for the old face
                // orientation.
                Vec3 rotatedNormal = CrafterGridHelper
                        .rotateNormal(normalVec, facing);
                BakedQuadHelper.setNormalXYZ(vertices, i, rotatedNormal);
            }

            // Rotate the quad direction
            Direction rotatedDirection = CrafterGridHelper.rotateDirection(cloned.getDirection(),
                    facing);

            // Create a new quad with the rotated direction
            BakedQuad rotatedQuad = new BakedQuad(vertices, cloned.getTintIndex(), rotatedDirection,
                    cloned.getSprite(), cloned.isShade());
            // A new BakedQuad is built because its face direction is fixed when it is constructed.
            // The new quad carries the edited vertex array, with tint, sprite and shade taken from
            // the clone.
            rotatedQuads.add(rotatedQuad);
        }

        cir.setReturnValue(rotatedQuads);
    }
}
