// Stand-in for Minecraft's InteractionResult (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
