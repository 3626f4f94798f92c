// Stand-in for Minecraft's SoundEvent (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
