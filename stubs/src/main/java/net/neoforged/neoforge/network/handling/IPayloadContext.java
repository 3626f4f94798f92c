// Stand-in for NeoForge's IPayloadContext (the host): only what the mod, the start and the stand-ins call.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface IPayloadContext {
    Player player();
}
