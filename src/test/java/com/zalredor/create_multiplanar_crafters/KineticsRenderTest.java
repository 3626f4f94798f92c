/*
 * Checks how a crafter on a horizontal grid behaves as a kinetic block and how it renders, by
 * comparing it with a wall crafter in one shared host. The tests cover which sides take shafts,
 * and how the thread-local propagation context is set and cleared around a rotation check. They
 * also check that the spin axis is Y in the renderer, the visual and the instance, that the
 * CTModel turns quads, and which connected textures each face gets.
 */
package com.zalredor.create_multiplanar_crafters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.AllSpriteShifts;
import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityVisual;
import com.simibubi.create.content.kinetics.base.RotatingInstance;
import com.simibubi.create.content.kinetics.crafter.CrafterCTBehaviour;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlock;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.simibubi.create.foundation.block.connected.CTModel;
import com.simibubi.create.foundation.model.BakedQuadHelper;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.math.Pointing;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class KineticsRenderTest {
    /** A flat crafter (with a neighbour on its layer) and a lone wall crafter facing east. */
    TestHost host;
    /**
     * This crafter sits at (0, 64, 0) with one neighbour to the east, so it has a second crafter
     * on its layer and is treated as flat.
     */
    MechanicalCrafterBlockEntity flat;
    /**
     * This one stands alone at x = 10, facing east, so it stays a wall crafter.
     */
    MechanicalCrafterBlockEntity wall;

    /**
     * JUnit makes a new instance for each test method by default, so every test gets a fresh host
     * and fresh crafters.
     */
    KineticsRenderTest() throws Exception {
        host = new TestHost();
        flat = host.crafter(0, 64, 0);
        host.crafter(1, 64, 0);
        wall = host.crafter(10, 64, 0, Direction.EAST, Pointing.UP);
    }

    static boolean shaft(BlockEntity be, Direction face) {
        // Asks the crafter's own block, through its level, position and state, so the answer
        // reflects the layout around it.
        return ((KineticBlock) be.getBlockState().getBlock()).hasShaftTowards(be.getLevel(), be.getBlockPos(), be.getBlockState(), face);
    }

    @Test
    void flatCraftersTakeShaftsOnlyFromAboveAndBelow() {
        assertTrue(shaft(flat, Direction.UP) && shaft(flat, Direction.DOWN));
        assertFalse(shaft(flat, Direction.NORTH));
        // The wall crafter facing east keeps its shafts on the east-west axis and has none upward.
        assertTrue(shaft(wall, Direction.EAST) && shaft(wall, Direction.WEST));
        assertFalse(shaft(wall, Direction.UP));
    }

    /** A kinetic block that notes the propagation context whenever its shafts are asked about. */
    static class ProbeBlock extends KineticBlock implements EntityBlock {
        /**
         * Records the context seen on every shaft query, so the test can check what it held during
         * propagation.
         */
        final List<CrafterGridHelper.PropagationContext> seen = new ArrayList<>();

        ProbeBlock() {
            super(HorizontalKineticBlock.HORIZONTAL_FACING);
        }

        @Override
        public Direction.Axis getRotationAxis(BlockState state) {
            // Both probes spin about X and sit next to each other along x, so their shafts face
            // each other.
            return Direction.Axis.X;
        }

        @Override
        public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
            seen.add(CrafterGridHelper.PROPAGATION_CONTEXT.get());
            // Answering true links the pair, so the propagator keeps checking and returns a speed
            // modifier.
            return true;
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            // An empty anonymous subclass gives each probe position a kinetic block entity for the
            // propagator to read.
            return new KineticBlockEntity(pos, state) {
            };
        }
    }

    @Test
    void propagationContextHoldsThePairWhileCheckingAndIsClearAfter() {
        ProbeBlock probe = new ProbeBlock();
        BlockPos from = new BlockPos(0, 70, 0);
        BlockPos to = new BlockPos(1, 70, 0);
        host.server.setBlock(from, probe.defaultBlockState(), 3);
        host.server.setBlock(to, probe.defaultBlockState(), 3);
        float modifier = RotationPropagator.getRotationSpeedModifier((KineticBlockEntity) host.server.getBlockEntity(from),
                (KineticBlockEntity) host.server.getBlockEntity(to));
        assertEquals(1, modifier);
        // One query per side: each query had to see posFrom and posTo set to this pair. The
        // context must be cleared once getRotationSpeedModifier returns.
        assertEquals(2, probe.seen.size());
        for (CrafterGridHelper.PropagationContext context : probe.seen) {
            assertEquals(from, context.posFrom);
            assertEquals(to, context.posTo);
        }
        assertNull(CrafterGridHelper.PROPAGATION_CONTEXT.get());
    }

    @Test
    void flatCraftersSpinAboutYInRendererVisualAndInstance() {
        assertEquals(Direction.Axis.Y, KineticBlockEntityRenderer.getRotationAxisOf(flat));
        assertEquals(Direction.Axis.X, KineticBlockEntityRenderer.getRotationAxisOf(wall));
        assertEquals(Direction.Axis.Y, new KineticBlockEntityVisual<>(null, flat, 0).rotationAxis());
        assertEquals(Direction.Axis.X, new KineticBlockEntityVisual<>(null, wall, 0).rotationAxis());

        RotatingInstance flatInstance = new RotatingInstance().setup(flat);
        assertEquals(Direction.Axis.Y, flatInstance.rotationAxis);
        assertTrue(flatInstance.changed);
        // The flat instance's rotation leaves the up vector unchanged, which fits a Y spin axis.
        // The wall instance's rotation turns up onto +x.
        assertEquals(new Vector3f(0, 1, 0), flatInstance.rotation.transform(new Vector3f(0, 1, 0)));
        RotatingInstance wallInstance = new RotatingInstance().setup(wall);
        assertEquals(Direction.Axis.X, wallInstance.rotationAxis);
        Vector3f up = wallInstance.rotation.transform(new Vector3f(0, 1, 0));
        assertEquals(1, up.x, 1e-6);
    }

    @Test
    void flatCrafterModelTurnsItsQuads() {
        List<Direction> asked = new ArrayList<>();
        int[] vertices = new int[4 * BakedQuadHelper.VERTEX_STRIDE];
        for (int i = 0; i < 4; i++) {
            // The four vertices are (0, 0), (1, 0), (0, 1) and (1, 1) in the z = 0 plane, taken
            // from i % 2 and i / 2, so together they form the whole north face.
            BakedQuadHelper.setXYZ(vertices, i, new Vec3(i % 2, i / 2, 0));
            BakedQuadHelper.setNormalXYZ(vertices, i, new Vec3(0, 0, -1));
        }
        BakedQuad northFace = new BakedQuad(vertices, 0, Direction.NORTH, null, true);
        CTModel model = new CTModel((state, side, rand, data, renderType) -> {
            asked.add(side);
            return List.of(northFace);
        });

        // Asking the flat crafter's model for UP makes it ask the wrapped model for NORTH. It then
        // turns the quad it gets to face up: every vertex and normal ends with y equal to 1.
        BakedQuad turned = model.getQuads(flat.getBlockState(), Direction.UP, null,
                model.getModelData(host.server, flat.getBlockPos(), flat.getBlockState(), ModelData.EMPTY), null).get(0);
        assertEquals(List.of(Direction.NORTH), asked);
        assertEquals(Direction.UP, turned.getDirection());
        for (int i = 0; i < 4; i++) {
            assertEquals(1.0, BakedQuadHelper.getXYZ(turned.getVertices(), i).y, 1e-6);
            assertEquals(1.0, BakedQuadHelper.getNormalXYZ(turned.getVertices(), i).y, 1e-6);
        }
        // The source quad still has z equal to 0 after the turn, so turning does not change the
        // wrapped model's own quad.
        assertEquals(0.0, BakedQuadHelper.getXYZ(northFace.getVertices(), 3).z, 1e-6);

        // For a wall crafter the side passes through unchanged and the same quad comes back.
        assertEquals(northFace, model.getQuads(wall.getBlockState(), Direction.UP, null,
                model.getModelData(host.server, wall.getBlockPos(), wall.getBlockState(), ModelData.EMPTY), null).get(0));
        assertEquals(Direction.UP, asked.get(1));
    }

    @Test
    void craftersPointingUpOrDownGetCasingAndSideTextures() {
        CrafterCTBehaviour behaviour = new CrafterCTBehaviour();
        BlockState east = wall.getBlockState();
        // The face a crafter points through changes the texture: for an east-facing crafter
        // pointing UP, the top face is casing and the east face is the other-side texture.
        // Pointing LEFT swaps those two.
        assertEquals(AllSpriteShifts.BRASS_CASING, behaviour.getShift(east, Direction.UP, null));
        assertEquals(AllSpriteShifts.CRAFTER_OTHERSIDE, behaviour.getShift(east, Direction.EAST, null));
        BlockState north = flat.getBlockState().setValue(MechanicalCrafterBlock.POINTING, Pointing.DOWN);
        assertEquals(AllSpriteShifts.CRAFTER_SIDE, behaviour.getShift(north, Direction.NORTH, null));
        BlockState left = east.setValue(MechanicalCrafterBlock.POINTING, Pointing.LEFT);
        assertEquals(AllSpriteShifts.CRAFTER_OTHERSIDE, behaviour.getShift(left, Direction.UP, null));
        assertEquals(AllSpriteShifts.BRASS_CASING, behaviour.getShift(left, Direction.EAST, null));
    }
}
