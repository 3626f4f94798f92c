// Stand-in for Minecraft's InteractionHand (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
