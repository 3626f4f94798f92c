/*
 * Each construction writes the given text to the common config file before loading the mod, so
 * every load reads that text. It then links the two levels and sets up the client singleton. The
 * crafter methods place crafters through the block item as a player would, and the short form uses
 * NORTH facing and UP pointing.
 */
package com.zalredor.create_multiplanar_crafters;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlock;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.createmod.catnip.math.Pointing;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

/**
 * The host's part in tests: writes the common config file, loads the mod as the game does and keeps a
 * server level with its client copy and a player on each side.
 */
class TestHost {
    final Level server = new Level(false);
    final Level client = new Level(true);
    final Player serverPlayer = new Player(server);
    final LocalPlayer player = new LocalPlayer(client, serverPlayer);
    /**
     * The containers that ModLoader.load returns; LoadTest reads the first one to look for the
     * config screen.
     */
    final List<ModContainer> containers;

    TestHost(String config, Dist dist) throws Exception {
        // The file path is relative to the working directory and is overwritten on every
        // construction. A later host's text therefore replaces an earlier one's for all hosts, and
        // empty text gives the defaults.
        Path file = Path.of("config", "create_multiplanar_crafters-common.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, config);
        // The load has to come after the file is written, so that the config is read from it.
        containers = ModLoader.load(dist);
        server.clientLevel = client;
        Minecraft.getInstance().player = player;
        // The player and screen on the shared Minecraft instance are reset here, so nothing set up
        // by an earlier host carries into this one.
        Minecraft.getInstance().screen = null;
    }

    TestHost() throws Exception {
        this("", Dist.CLIENT);
    }

    /** Places a crafter on the server as the player would. */
    MechanicalCrafterBlockEntity crafter(int x, int y, int z, Direction facing, Pointing pointing) {
        BlockPos pos = new BlockPos(x, y, z);
        // The server player is passed as the placer, so whether it is sneaking changes how
        // placement aligns the new crafter.
        BlockItem.place(server, pos, AllBlocks.MECHANICAL_CRAFTER.getDefaultState()
                .setValue(HorizontalKineticBlock.HORIZONTAL_FACING, facing)
                .setValue(MechanicalCrafterBlock.POINTING, pointing), serverPlayer);
        return (MechanicalCrafterBlockEntity) server.getBlockEntity(pos);
    }

    MechanicalCrafterBlockEntity crafter(int x, int y, int z) {
        return crafter(x, y, z, Direction.NORTH, Pointing.UP);
    }
}
