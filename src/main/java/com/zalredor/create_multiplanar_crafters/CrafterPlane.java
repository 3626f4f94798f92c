package com.zalredor.create_multiplanar_crafters;

import net.minecraft.core.Direction;

/**
 * The plane a mechanical crafter grid lies on, relative to its {@code HORIZONTAL_FACING}.
 *
 * <p>{@link #VERTICAL} is the stock wall grid: the front face is the facing, grid-up is
 * world up and the camshaft runs along the facing axis. {@link #FLOOR} and
 * {@link #CEILING} lay the grid flat, with the front face pointing up or down, grid-up
 * opposite the facing and the camshaft on the Y axis.
 *
 * <p>Directions are taken from the operator's perspective: a {@link #CEILING} grid is
 * seen from below, so its grid-right is mirrored compared to {@link #FLOOR}.
 */
public enum CrafterPlane {
    /** Wall grid: world-vertical rows, camshaft along the facing axis. */
    VERTICAL,
    /** Flat grid with the front face up, camshaft on the Y axis. */
    FLOOR,
    /** Flat grid with the front face down, camshaft on the Y axis. */
    CEILING;

    /**
     * FLOOR and CEILING both count as horizontal.
     */
    public boolean isHorizontal() {
        return this != VERTICAL;
    }

    /** World direction along increasing grid-slot right. */
    public Direction gridRight(Direction facing) {
        // Floor (viewed looking down) and vertical share counter-clockwise;
        // ceiling is the mirror image, seen looking up.
        return this == CEILING ? facing.getClockWise() : facing.getCounterClockWise();
    }

    /** World direction along increasing grid-slot up. */
    public Direction gridUp(Direction facing) {
        // For facing NORTH, a flat grid has grid-up SOUTH, grid-right WEST on FLOOR and EAST on
        // CEILING.
        return this == VERTICAL ? Direction.UP : facing.getOpposite();
    }

    /** World direction of the front (ingress/controls) face. */
    public Direction front(Direction facing) {
        // Exhaustive switch; a new plane needs a case here.
        return switch (this) {
            case VERTICAL -> facing;
            case FLOOR -> Direction.UP;
            case CEILING -> Direction.DOWN;
        };
    }

    /** Axis normal to the grid plane. */
    public Direction.Axis normalAxis(Direction facing) {
        // Returns the same value as rotationAxis: Y for flat grids, the facing axis for VERTICAL.
        return isHorizontal() ? Direction.Axis.Y : facing.getAxis();
    }

    /** Axis of the camshaft, hence the plane the belt spans. */
    public Direction.Axis rotationAxis(Direction facing) {
        return isHorizontal() ? Direction.Axis.Y : facing.getAxis();
    }
}
