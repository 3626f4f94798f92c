// Stand-in for Minecraft's HolderLookup (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
