// Stand-in for Minecraft's SoundSource (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
