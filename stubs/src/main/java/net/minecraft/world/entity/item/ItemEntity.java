// Stand-in for Minecraft's ItemEntity (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private final Vec3 position;
    private final ItemStack item;
    /**
     * Starts at rest; Minecraft's position constructor gives the item a small random initial
     * motion instead.
     */
    private Vec3 deltaMovement = new Vec3(0, 0, 0);

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level);
        this.position = new Vec3(x, y, z);
        this.item = item;
    }

    public Vec3 position() {
        return position;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    @Override
    public String toString() {
        return item + " at " + position + " moving " + deltaMovement;
    }
}
