// Stand-in for Minecraft's Blocks (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
}
