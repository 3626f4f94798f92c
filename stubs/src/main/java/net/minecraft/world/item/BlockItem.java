// Stand-in for Minecraft's BlockItem (the host): placing a block as the game does.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockItem {
    /** Sets the block, tells the block who placed it, then posts NeoForge's place event. */
    public static void place(Level level, BlockPos pos, BlockState state, Player player) {
        level.setBlock(pos, state, 3);
        state.getBlock().setPlacedBy(level, pos, state, player, player.getItemInHand(InteractionHand.MAIN_HAND));
        NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, player));
    }
}
