// Stand-in for Minecraft's RandomSource (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.util;

public interface RandomSource {
}
