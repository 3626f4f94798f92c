// Stand-in for Minecraft's SoundEvents (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent UI_BUTTON_CLICK = new SoundEvent("minecraft:ui.button.click");
    public static final SoundEvent ITEM_FRAME_ROTATE_ITEM = new SoundEvent("minecraft:entity.item_frame.rotate_item");
}
