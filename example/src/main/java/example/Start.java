// The start: plays the host's part, and no more. It loads the mod on the client through the stand-in
// loader, places crafters, sneak-scrolls a wrench, clicks crafters, ticks them and renders the GUI
// once, printing what the mod did.
package example;

import com.mojang.blaze3d.platform.InputConstants;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.zalredor.create_multiplanar_crafters.IMultiplanarCrafter;
import com.zalredor.create_multiplanar_crafters.mixin.GroupedItemsAccessor;
import com.zalredor.create_multiplanar_crafters.mixin.MechanicalCrafterBlockEntityAccessor;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Acts as the host for one client session: both copies of the world and both players are static,
 * so every helper below works on the same two crafters.
 */
public class Start {
    static final Level server = new Level(false);
    static final Level client = new Level(true);
    static final Player serverPlayer = new Player(server);
    /**
     * The client player holds its server-side player, and each step below acts on the two as one
     * person seen from each side.
     */
    static final LocalPlayer player = new LocalPlayer(client, serverPlayer);

    public static void main(String[] args) throws Exception {
        // Runs first so the mod is set up before any event below is posted.
        ModLoader.load(Dist.CLIENT);
        server.clientLevel = client;
        Minecraft.getInstance().player = player;
        // Both players hold a wrench: the click is posted once for each player, and
        // WrenchModeHandler stores the mode only on a wrench in the main or off hand.
        player.setItemInHand(InteractionHand.MAIN_HAND, AllItems.WRENCH.asStack());
        serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, AllItems.WRENCH.asStack());

        BlockPos a = new BlockPos(0, 64, 0);
        // One block east of A (x + 1), so B sits in A's row.
        BlockPos b = new BlockPos(1, 64, 0);
        BlockItem.place(server, a, AllBlocks.MECHANICAL_CRAFTER.getDefaultState(), serverPlayer);
        System.out.println("Placed crafter A: " + server.getBlockState(a));

        scroll(1);
        System.out.println("Sneak-scrolled up: wrench mode " + mode(player) + " on the client, " + mode(serverPlayer) + " on the server");
        click(a);
        System.out.println("Clicked A: " + serverPlayer.actionBar + ", sounds " + server.sounds);
        System.out.println("A is forced flat on the server " + forced(server, a) + ", on the client " + forced(client, a));

        BlockItem.place(server, b, AllBlocks.MECHANICAL_CRAFTER.getDefaultState(), serverPlayer);
        System.out.println("Placed crafter B east of A: forced flat " + forced(server, b) + " (aligned with A)");

        scroll(1);
        System.out.println("Sneak-scrolled up: wrench mode " + mode(player) + " on the client, " + mode(serverPlayer) + " on the server");
        click(a);
        System.out.println("Clicked A: " + server.getBlockState(a));

        // Seeds cell (0, 0) of each server crafter through its live grid map, so the next tick has
        // items to hand on or eject.
        grid(a).put(Pair.of(0, 0), new ItemStack(new Item("minecraft:iron_ingot")));
        grid(b).put(Pair.of(0, 0), new ItemStack(new Item("minecraft:gold_ingot")));
        server.tickBlockEntities();
        MechanicalCrafterBlockEntity crafterB = (MechanicalCrafterBlockEntity) server.getBlockEntity(b);
        // Reads groupedItemsBeforeCraft because eject moves the gathered grid there and leaves an
        // empty one in groupedItems.
        System.out.println("Ticked: B gathered " + ((GroupedItemsAccessor) ((MechanicalCrafterBlockEntityAccessor) crafterB).getGroupedItemsBeforeCraft()).create$getGrid()
                + " and ejected " + server.entities);
        // read sets renderedTarget only for a client packet, so a null here means no update
        // reached the client copy of A.
        System.out.println("The client draws A's items moving " + ((MechanicalCrafterBlockEntity) client.getBlockEntity(a)).renderedTarget);

        // Draws into an 854 by 480 surface.
        GuiGraphics graphics = new GuiGraphics(854, 480);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        // %08X pads the colour to eight hex digits, so leading zeros still show.
        graphics.texts.forEach(text -> System.out.printf("HUD: %s (colour %08X)%n", text.text(), text.color()));
    }

    /**
     * Holds shift on both the key mappings and the player for the one posted event, then releases
     * both so the clicks that follow are not sneaking.
     */
    static void scroll(double delta) {
        KeyMapping.set(InputConstants.KEY_LSHIFT, true);
        player.setShiftKeyDown(true);
        NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta));
        KeyMapping.set(InputConstants.KEY_LSHIFT, false);
        player.setShiftKeyDown(false);
    }

    /** The game posts the click on the client, then on the server. */
    static void click(BlockPos pos) {
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos));
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(serverPlayer, InteractionHand.MAIN_HAND, pos));
    }

    /**
     * Prints the whole held stack; the server keeps the chosen mode in its custom data under the
     * key WrenchMode.
     */
    static String mode(Player p) {
        return p.getItemInHand(InteractionHand.MAIN_HAND).toString();
    }

    /**
     * The cast fails with a ClassCastException when the position holds a block entity that is not
     * a crafter.
     */
    static boolean forced(Level level, BlockPos pos) {
        return ((IMultiplanarCrafter) level.getBlockEntity(pos)).create$isForcedHorizontal();
    }

    /**
     * Returns the server crafter's live map, not a copy, so puts change its items; after a hand-on
     * or eject, the crafter holds a new GroupedItems and this map is no longer its own.
     */
    static java.util.Map<Pair<Integer, Integer>, ItemStack> grid(BlockPos pos) {
        return ((GroupedItemsAccessor) ((MechanicalCrafterBlockEntityAccessor) server.getBlockEntity(pos)).getGroupedItems()).create$getGrid();
    }
}
