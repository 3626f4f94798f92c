package com.zalredor.create_multiplanar_crafters;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-only handler. Scrolling with the wrench mode modifier held (shift by default) while holding
 * a wrench cycles its mode, and a HUD card then shows the mode for a configured time.
 */
@EventBusSubscriber(value = Dist.CLIENT, modid = "create_multiplanar_crafters")
public class WrenchClientHandler {
    /**
     * Zero means no HUD is showing. Each mode change sets it to the current time, which restarts
     * the display.
     */
    private static long hudStartMillis = 0;
    private static int activeMode = 0;

    // Scroll handler to cycle mode
    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // Skip while any screen is open, so scrolling inside menus behaves as usual.
        if (player == null || mc.screen != null) return; // don't intercept when GUI screen is open

        if (!MultiplanarKeybinds.WRENCH_MODE_MODIFIER.isDown()) return; // only when holding the modifier (Shift by default)

        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        // The main hand wins. The off hand is used only when the main hand holds no wrench.
        if (!WrenchModeHandler.isWrench(stack)) {
            stack = player.getItemInHand(InteractionHand.OFF_HAND);
        }

        if (!WrenchModeHandler.isWrench(stack)) return;

        double delta = event.getScrollDeltaY();
        if (delta == 0) return;

        // Determine current mode
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // This is a copy, so edits stay off the stack until it is set back below.
        CompoundTag tag = customData.copyTag();
        // A missing key reads as mode 0.
        int currentMode = tag.contains("WrenchMode") ? tag.getInt("WrenchMode") : 0;

        // Move mode +/- 1 (Scroll up -> mode-1, Scroll down -> mode+1)
        int nextMode = currentMode + (delta > 0 ? -1 : 1);
        // Wraps within 0..2. Scrolling up from 0 gives -1, which becomes 2. Scrolling down from 2
        // gives 3, which becomes 0. A stored value outside the range ends up at 0.
        if (nextMode < 0) nextMode = 2;
        if (nextMode > 2) nextMode = 0;

        // Update active client values for HUD
        activeMode = nextMode;

        // Apply locally right away (optimistic update)
        tag.putInt("WrenchMode", nextMode);
        // The held stack changes at once, so the HUD shows the new mode before the server answers.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

        // Send Payload to server
        PacketDistributor.sendToServer(new WrenchModePayload(nextMode));

        // Play a pleasant click
        mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.8F));

        // Reset HUD timer
        hudStartMillis = System.currentTimeMillis();
        // Cancelling keeps the scroll from also changing the hotbar slot.
        event.setCanceled(true);
    }

    // Render Vintage Industrial HUD Overlay
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (hudStartMillis == 0) return;
        long elapsed = System.currentTimeMillis() - hudStartMillis;
        long duration = MultiplanarConfig.WRENCH_HUD_DURATION.get();

        // Resetting to zero lets later frames leave at the first check.
        if (elapsed >= duration) {
            hudStartMillis = 0;
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        ItemStack stack = mc.player.getItemInHand(InteractionHand.MAIN_HAND);
        if (!WrenchModeHandler.isWrench(stack)) {
            stack = mc.player.getItemInHand(InteractionHand.OFF_HAND);
        }

        // The wrench was put away, so the HUD closes early.
        if (!WrenchModeHandler.isWrench(stack)) {
            hudStartMillis = 0;
            return;
        }

        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = customData.copyTag();
        // The mode comes from the stack, so the card matches what the item holds.
        int mode = tag.contains("WrenchMode") ? tag.getInt("WrenchMode") : 0;

        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();

        // HUD Positioning
        int cardWidth = 300;
        int cardHeight = 56;
        int x = (screenWidth - cardWidth) / 2;
        // The card's bottom edge sits 80 px above the bottom of the screen.
        int y = screenHeight - 80 - cardHeight; // Floating just above hotbar

        // Animation (fade out during the last 500 ms)
        float alpha = 1.0f;
        long remaining = duration - elapsed;
        // Linear fade. With duration 2000 and elapsed 1750, remaining is 250 and alpha is 0.5.
        if (remaining < 500) {
            alpha = remaining / 500.0f;
        }

        // Alpha goes in the top byte of the ARGB colour. At alpha 0.5 this is 120 << 24, and the
        // RGB part is ORed in below.
        int alphaBits = ((int) (alpha * 240)) << 24;
        // The font draws a colour whose alpha is below 4 as opaque, so text stays at 4 at least.
        int textAlphaBits = Math.max(4, (int) (alpha * 255)) << 24;

        // Draw Card Background (Vintage Industrial Dark Card)
        graphics.fill(x, y, x + cardWidth, y + cardHeight, alphaBits | 0x201B18);

        // Draw Beveled Brass Borders
        int borderThickness = 2;
        int borderColor = (((int) (alpha * 220)) << 24) | 0xC6A052; // Rich brass border

        graphics.fill(x, y, x + cardWidth, y + borderThickness, borderColor); // Top
        graphics.fill(x, y + cardHeight - borderThickness, x + cardWidth, y + cardHeight, borderColor); // Bottom
        graphics.fill(x, y + borderThickness, x + borderThickness, y + cardHeight - borderThickness, borderColor); // Left
        graphics.fill(x + cardWidth - borderThickness, y + borderThickness, x + cardWidth, y + cardHeight - borderThickness, borderColor); // Right

        // Inner shadow/highlight
        int innerThickness = 1;
        int innerColor = (((int) (alpha * 180)) << 24) | 0x100C0A;

        graphics.fill(x + borderThickness, y + borderThickness, x + cardWidth - borderThickness, y + borderThickness + innerThickness, innerColor);
        graphics.fill(x + borderThickness, y + cardHeight - borderThickness - innerThickness, x + cardWidth - borderThickness, y + cardHeight - borderThickness, innerColor);
        graphics.fill(x + borderThickness, y + borderThickness + innerThickness, x + borderThickness + innerThickness, y + cardHeight - borderThickness - innerThickness, innerColor);
        graphics.fill(x + cardWidth - borderThickness - innerThickness, y + borderThickness + innerThickness, x + cardWidth - borderThickness, y + cardHeight - borderThickness - innerThickness, innerColor);

        // Draw translated texts
        String title = Component.translatable("create_multiplanar_crafters.wrench.hud_title").getString();
        // Keys are built from the mode number, so each mode 0..2 needs .name and .desc entries.
        String modeNameKey = "create_multiplanar_crafters.wrench.mode." + mode + ".name";
        String modeNameText = Component.translatable(modeNameKey).getString();
        String modeDescKey = "create_multiplanar_crafters.wrench.mode." + mode + ".desc";
        String modeDescText = Component.translatable(modeDescKey).getString();

        // Render Title
        graphics.drawString(mc.font, title, x + 12, y + 8, textAlphaBits | 0xFFAA00, false); // Glowing steampunk gold

        // Render Mode Name with different colors
        int modeColor = 0; // fallback
        // Any other mode keeps colour 0 and draws black.
        switch (mode) {
            case 0: modeColor = 0xDDD5C7; break;// OFF is light warm gray
            case 1: modeColor = 0xFFC233; break;// SNAKE is amber
            case 2: modeColor = 0x4EE2FF; break;// VERTICAL is light blue
        }

        graphics.drawString(mc.font, modeNameText, x + 12, y + 22, textAlphaBits | modeColor, false);

        // Render Description
        graphics.drawString(mc.font, modeDescText, x + 12, y + 38, textAlphaBits | 0xB29D85, false); // Dusty sand/tan color
    }
}
