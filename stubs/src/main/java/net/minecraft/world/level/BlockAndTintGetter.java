// Stand-in for Minecraft's BlockAndTintGetter (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
