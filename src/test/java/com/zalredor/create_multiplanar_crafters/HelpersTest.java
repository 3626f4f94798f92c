/*
 * Unit tests for the pure helpers, with no world needed. They cover how CrafterOrientation cycles,
 * names and reads legacy flags, and which grid axes each CrafterPlane gives for a facing. They
 * also check that grid cells lie along those axes, and that the direction, vertex and normal
 * rotations in CrafterGridHelper undo each other and agree with the pose transform.
 */
package com.zalredor.create_multiplanar_crafters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class HelpersTest {
    @Test
    void orientationCyclesMapsPlanesAndResolvesNames() {
        assertEquals(CrafterOrientation.FLOOR, CrafterOrientation.AUTO.next());
        // next wraps from the last constant, VERTICAL, back to AUTO.
        assertEquals(CrafterOrientation.AUTO, CrafterOrientation.VERTICAL.next());
        assertEquals("create_multiplanar_crafters.wrench.orientation.flat", CrafterOrientation.FLOOR.translationKey());
        assertNull(CrafterOrientation.AUTO.explicitPlane());
        assertEquals(CrafterPlane.CEILING, CrafterOrientation.CEILING.explicitPlane());
        // byName matches exact upper-case names only. Lower case or null falls back to AUTO
        // instead of failing.
        assertEquals(CrafterOrientation.CEILING, CrafterOrientation.byName("CEILING"));
        assertEquals(CrafterOrientation.AUTO, CrafterOrientation.byName("ceiling"));
        assertEquals(CrafterOrientation.AUTO, CrafterOrientation.byName(null));
        // In these four cases the last true flag picks the result: third gives VERTICAL, second
        // CEILING, first FLOOR, and none gives AUTO.
        assertEquals(CrafterOrientation.VERTICAL, CrafterOrientation.fromLegacyFlags(true, true, true));
        assertEquals(CrafterOrientation.CEILING, CrafterOrientation.fromLegacyFlags(true, true, false));
        assertEquals(CrafterOrientation.FLOOR, CrafterOrientation.fromLegacyFlags(true, false, false));
        assertEquals(CrafterOrientation.AUTO, CrafterOrientation.fromLegacyFlags(false, false, false));
    }

    @Test
    void planesGiveTheGridAxes() {
        assertFalse(CrafterPlane.VERTICAL.isHorizontal());
        // Floor and ceiling mirror each other: facing north, grid-right is west on the floor but
        // east on the ceiling.
        assertEquals(Direction.WEST, CrafterPlane.FLOOR.gridRight(Direction.NORTH));
        assertEquals(Direction.EAST, CrafterPlane.CEILING.gridRight(Direction.NORTH));
        assertEquals(Direction.UP, CrafterPlane.VERTICAL.gridUp(Direction.NORTH));
        assertEquals(Direction.SOUTH, CrafterPlane.FLOOR.gridUp(Direction.NORTH));
        assertEquals(Direction.DOWN, CrafterPlane.CEILING.front(Direction.EAST));
        assertEquals(Direction.Axis.Y, CrafterPlane.FLOOR.rotationAxis(Direction.EAST));
        assertEquals(Direction.Axis.X, CrafterPlane.VERTICAL.normalAxis(Direction.EAST));
    }

    @Test
    void gridCellsLieAlongThePlaneAxes() {
        BlockPos controller = new BlockPos(10, 64, 10);
        for (Direction facing : new Direction[] {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST}) {
            // Cell (1, 2) must be one step right and two steps up. For NORTH on the floor that
            // takes (10, 64, 10) to (9, 64, 12).
            BlockPos cell = CrafterGridHelper.getCrafterWorldPos(controller, facing, 1, 2);
            Direction right = CrafterPlane.FLOOR.gridRight(facing);
            Direction up = CrafterPlane.FLOOR.gridUp(facing);
            assertEquals(controller.relative(right).relative(up).relative(up), cell, facing.toString());
        }
    }

    @Test
    void rotationsTurnTheFacingSideUpAndBack() {
        for (Direction facing : Direction.values()) {
            for (Direction d : Direction.values()) {
                // All 36 facing and direction pairs must round-trip, so unrotateDirection is the
                // exact inverse of rotateDirection.
                assertEquals(d, CrafterGridHelper.unrotateDirection(CrafterGridHelper.rotateDirection(d, facing), facing));
            }
        }
        // Rotating by a facing turns that facing side to UP.
        assertEquals(Direction.UP, CrafterGridHelper.rotateDirection(Direction.EAST, Direction.EAST));
        // For NORTH, the top-face centre (0.5, 1, 0.5) moves to (., 0.5, 1), the middle of the
        // south side. The north normal (0, 0, -1) turns to up.
        Vec3 top = CrafterGridHelper.rotateVertex(new Vec3(0.5, 1, 0.5), Direction.NORTH);
        assertEquals(1.0, top.z, 1e-9);
        assertEquals(0.5, top.y, 1e-9);
        Vec3 normal = CrafterGridHelper.rotateNormal(new Vec3(0, 0, -1), Direction.NORTH);
        assertEquals(1.0, normal.y, 1e-9);

        for (Direction facing : Direction.values()) {
            PoseStack pose = new PoseStack();
            CrafterGridHelper.applyTopFaceTransform(pose, facing);
            // The pose is checked against rotateVertex for every facing, with a tolerance of 1e-6
            // because the pose works in floats.
            Vector3f posed = pose.pose().transformPosition(new Vector3f(0.5f, 1, 0.5f));
            Vec3 turned = CrafterGridHelper.rotateVertex(new Vec3(0.5, 1, 0.5), facing);
            assertEquals(turned.x, posed.x, 1e-6, facing.toString());
            assertEquals(turned.y, posed.y, 1e-6);
            assertEquals(turned.z, posed.z, 1e-6);
        }
    }
}
