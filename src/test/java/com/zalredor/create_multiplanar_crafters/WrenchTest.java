/*
 * Tests the wrench's mode feature by posting events on the NeoForge bus of a client-side TestHost
 * whose config sets the HUD duration to 500 ms. Scrolling with the mode modifier held changes a
 * "WrenchMode" integer in the held wrench's custom data on both the client and the server player.
 * A render pass draws the mode HUD, a payload sets the server's stored mode, and right-clicks on
 * blocks then act according to that mode. Each test starts with a wrench in both players' main
 * hands and left shift held, and release puts the key state back.
 */
package com.zalredor.create_multiplanar_crafters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlock;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;

import java.util.List;

import net.createmod.catnip.math.Pointing;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WrenchTest {
    TestHost host;

    @BeforeEach
    void boot() throws Exception {
        // The 500 in this config text is the HUD duration that hudShowsTheModeThenFadesAndCloses
        // times its sleeps against.
        host = new TestHost("wrenchHudDuration = 500\n", Dist.CLIENT);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, AllItems.WRENCH.asStack());
        host.serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, AllItems.WRENCH.asStack());
        // Holding left shift counts as holding the modifier only while the modifier is bound to
        // left shift; release rebinds it there after each test.
        KeyMapping.set(InputConstants.KEY_LSHIFT, true);
    }

    @AfterEach
    void release() {
        KeyMapping.set(InputConstants.KEY_LSHIFT, false);
        // The keybind and the key states are static, so a rebinding or a held key would otherwise
        // carry into the next test.
        MultiplanarKeybinds.WRENCH_MODE_MODIFIER.setKey(InputConstants.KEY_LSHIFT);
    }

    static boolean scroll(double delta) {
        // Returns true only when a handler cancelled the scroll, which is how the tests tell that
        // the scroll was taken as a mode change.
        return NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta)).isCanceled();
    }

    static int mode(Player player, InteractionHand hand) {
        // A stack with no custom data reads as an empty tag, and getInt on a missing key gives 0,
        // so an untouched wrench reports mode 0.
        return player.getItemInHand(hand).getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("WrenchMode");
    }

    /**
     * Replaces the main-hand item's whole custom data with a tag that holds only the mode.
     */
    static void setMode(Player player, int mode) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("WrenchMode", mode);
        player.getItemInHand(InteractionHand.MAIN_HAND).set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    static GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics(854, 480);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        return graphics;
    }

    PlayerInteractEvent.RightClickBlock click(BlockPos pos) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(host.serverPlayer, InteractionHand.MAIN_HAND, pos));
    }

    @Test
    void scrollWithTheModifierCyclesStoresAndSendsTheMode() {
        Minecraft.getInstance().getSoundManager().played.clear();
        // From mode 0, one positive scroll is expected to give 2; two negative scrolls afterwards
        // are expected to give 1, which traces a wrap over three modes (0 to 2 to 0 to 1).
        assertTrue(scroll(1));
        assertEquals(2, mode(host.player, InteractionHand.MAIN_HAND));
        // The server player's wrench must match the client's, so each scroll has to reach the
        // server as well as update the local stack.
        assertEquals(2, mode(host.serverPlayer, InteractionHand.MAIN_HAND));
        assertEquals(SoundEvents.UI_BUTTON_CLICK, Minecraft.getInstance().getSoundManager().played.get(0).sound());
        assertTrue(scroll(-1));
        assertTrue(scroll(-1));
        assertEquals(1, mode(host.serverPlayer, InteractionHand.MAIN_HAND));

        // The handler reads the mapping: rebound away from shift, sneaking no longer scrolls modes.
        MultiplanarKeybinds.WRENCH_MODE_MODIFIER.setKey(InputConstants.KEY_LSHIFT + 1);
        // The new key is released while the player sneaks, so this scroll must pass; pressing the
        // new key on the next steps makes it count again.
        KeyMapping.set(InputConstants.KEY_LSHIFT + 1, false);
        host.player.setShiftKeyDown(true);
        assertFalse(scroll(1));
        KeyMapping.set(InputConstants.KEY_LSHIFT + 1, true);
        assertTrue(scroll(1));
    }

    @Test
    void scrollPassesWithoutWrenchModifierOrScrollOrWithAScreenOpen() {
        // A zero delta, an open screen, a released modifier and an empty hand each let the scroll
        // through, and none of them may change the stored mode, which the last check confirms
        // stays 0.
        assertFalse(scroll(0));
        Minecraft.getInstance().screen = new Screen();
        assertFalse(scroll(1));
        Minecraft.getInstance().screen = null;
        KeyMapping.set(InputConstants.KEY_LSHIFT, false);
        assertFalse(scroll(1));
        KeyMapping.set(InputConstants.KEY_LSHIFT, true);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertFalse(scroll(1));
        assertEquals(0, mode(host.serverPlayer, InteractionHand.MAIN_HAND));
    }

    @Test
    void hudShowsTheModeThenFadesAndCloses() throws Exception {
        scroll(1);
        List<GuiGraphics.Text> texts = render().texts;
        assertEquals(List.of("Wrench Mode", "Orientation", "Click a crafter to lay it flat or stand it on the wall."),
                texts.stream().map(GuiGraphics.Text::text).toList());
        // Masking with 0xFFFFFF drops the alpha byte, so only the colour of the mode name is
        // compared.
        assertEquals(0x4EE2FF, texts.get(1).color() & 0xFFFFFF);
        // The whole configured 500 ms lies in the fade: half way through, the text is half opaque.
        Thread.sleep(250);
        // The unsigned shift takes the top byte as alpha from 0 to 255 without sign extension; at
        // about 250 of 500 ms it must lie strictly between 0 and 0x80.
        int alpha = render().texts.get(1).color() >>> 24;
        assertTrue(alpha > 0 && alpha < 0x80, Integer.toHexString(alpha));
        // The total wait is now about 550 ms, past the 500 ms duration, so nothing may be drawn.
        Thread.sleep(300);
        assertTrue(render().texts.isEmpty());

        scroll(1);
        // Taking the wrench away hides the HUD at once, and handing it back doesn't bring the HUD
        // back without another scroll.
        host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertTrue(render().texts.isEmpty());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, AllItems.WRENCH.asStack());
        assertTrue(render().texts.isEmpty());
    }

    @Test
    void payloadSetsTheServerPlayersWrenchMainHandFirst() {
        // With wrenches in both hands, the payload must go to the main hand only; the off-hand is
        // used once the main hand is empty.
        host.serverPlayer.setItemInHand(InteractionHand.OFF_HAND, AllItems.WRENCH.asStack());
        PacketDistributor.sendToServer(new WrenchModePayload(1));
        assertEquals(1, mode(host.serverPlayer, InteractionHand.MAIN_HAND));
        assertEquals(0, mode(host.serverPlayer, InteractionHand.OFF_HAND));
        host.serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        PacketDistributor.sendToServer(new WrenchModePayload(2));
        assertEquals(2, mode(host.serverPlayer, InteractionHand.OFF_HAND));
    }

    @Test
    void clickInModeZeroPassesAndInModeOneStepsThePointing() {
        MechanicalCrafterBlockEntity crafter = host.crafter(0, 64, 0);
        PlayerInteractEvent.RightClickBlock event = click(crafter.getBlockPos());
        // In mode 0 the click isn't cancelled and plays no sound, so the block's own right-click
        // handling still runs.
        assertFalse(event.isCanceled());
        assertTrue(host.server.sounds.isEmpty());

        setMode(host.serverPlayer, 1);
        event = click(crafter.getBlockPos());
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        // One click in mode 1 must leave the crafter pointing LEFT, rotate it with the item-frame
        // sound and swing the main hand.
        assertEquals(Pointing.LEFT, host.server.getBlockState(crafter.getBlockPos()).getValue(MechanicalCrafterBlock.POINTING));
        assertEquals(List.of(SoundEvents.ITEM_FRAME_ROTATE_ITEM), host.server.sounds);
        assertEquals(InteractionHand.MAIN_HAND, host.serverPlayer.swingingArm);
    }

    @Test
    void clickInModeTwoTogglesACrafterFlatAndSyncsIt() {
        MechanicalCrafterBlockEntity crafter = host.crafter(0, 64, 0);
        setMode(host.serverPlayer, 2);
        assertTrue(click(crafter.getBlockPos()).isCanceled());
        assertTrue(((IMultiplanarCrafter) crafter).create$isForcedHorizontal());
        // The client level's copy of the crafter must also be flat, so the toggle has to sync to
        // the client and not only change the server's entity.
        assertTrue(((IMultiplanarCrafter) host.client.getBlockEntity(crafter.getBlockPos())).create$isForcedHorizontal());
        click(crafter.getBlockPos());
        assertFalse(((IMultiplanarCrafter) crafter).create$isForcedHorizontal());
        // Each toggle reports the new orientation on the action bar: first flat, then vertical
        // again.
        assertEquals(List.of("Crafter orientation: flat", "Crafter orientation: vertical"), host.serverPlayer.actionBar);
    }

    @Test
    void clickInModeTwoTurnsAFacingBlockAndClearsCrafterCaches() {
        // The crafter at x 1 is next to the block turned at x 0, and its cache is set first so
        // that the clearing can be observed.
        MechanicalCrafterBlockEntity crafter = host.crafter(1, 64, 0);
        ((IMultiplanarCrafter) crafter).create$setIsHorizontalGridCache(true);
        BlockPos pos = new BlockPos(0, 64, 0);
        // Flag 3 makes the block update notify its neighbours and reach clients, as in vanilla.
        host.server.setBlock(pos, new Block(BlockStateProperties.FACING).defaultBlockState(), 3);
        setMode(host.serverPlayer, 2);
        assertTrue(click(pos).isCanceled());
        assertEquals(Direction.UP, host.server.getBlockState(pos).getValue(BlockStateProperties.FACING));
        // Turning a block next to a crafter must clear that crafter's horizontal-grid cache back
        // to null.
        assertNull(((IMultiplanarCrafter) crafter).create$getIsHorizontalGridCache());
    }
}
