// Stand-in for Create's RotatingInstance (a Flywheel instance): keeps the model's rotation and spin
// axis; nothing here draws, so the speed is not kept.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class RotatingInstance {
    public final Quaternionf rotation = new Quaternionf();
    public Direction.Axis rotationAxis;
    public boolean changed;

    public RotatingInstance setup(KineticBlockEntity blockEntity) {
        return setup(blockEntity, KineticBlockEntityRenderer.getRotationAxisOf(blockEntity), blockEntity.getSpeed());
    }

    public RotatingInstance setup(KineticBlockEntity blockEntity, Direction.Axis axis, float speed) {
        this.rotationAxis = axis;
        return this;
    }

    /** Turns the model so that its side {@code from} faces the positive end of the axis. */
    public RotatingInstance rotateToFace(Direction from, Direction.Axis axis) {
        Vec3i n = from.getNormal();
        Vector3f to = new Vector3f(axis == Direction.Axis.X ? 1 : 0, axis == Direction.Axis.Y ? 1 : 0, axis == Direction.Axis.Z ? 1 : 0);
        rotation.rotationTo(new Vector3f(n.getX(), n.getY(), n.getZ()), to);
        return this;
    }

    public void setChanged() {
        changed = true;
    }
}
