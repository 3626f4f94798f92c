// Stand-in for Minecraft's LevelAccessor (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
