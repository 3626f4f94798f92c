package com.zalredor.create_multiplanar_crafters;

import com.simibubi.create.AllItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The server side of the wrench mode: stores the mode a client chose on the wrench its player holds.
 */
public class WrenchModeHandler {
    public static boolean isWrench(ItemStack stack) {
        return AllItems.WRENCH.isIn(stack);
    }

    /**
     * Like the client, the main hand wins and the off hand is used only when the main hand holds no
     * wrench.
     */
    public static void handle(WrenchModePayload payload, IPayloadContext context) {
        Player player = context.player();
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (!isWrench(stack)) {
            stack = player.getItemInHand(InteractionHand.OFF_HAND);
        }
        if (!isWrench(stack)) return;

        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putInt("WrenchMode", payload.mode());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
