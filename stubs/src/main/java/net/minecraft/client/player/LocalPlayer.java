// Stand-in for Minecraft's LocalPlayer (the host): the client's player, joined by a loopback
// connection to its player on the server.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final Player serverPlayer;

    public LocalPlayer(Level clientLevel, Player serverPlayer) {
        super(clientLevel);
        this.serverPlayer = serverPlayer;
    }
}
