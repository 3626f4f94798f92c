// Stand-in for Minecraft's LevelReader (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.world.level;

public interface LevelReader extends BlockAndTintGetter {
}
