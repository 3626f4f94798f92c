/*
 * Registers a single client-only key mapping, bound to left shift by default, that acts as a
 * modifier when the wrench is used. The mapping is created once as a static field and added to the
 * game during mod-bus key registration, so it appears in the controls screen under this mod's
 * category.
 */
package com.zalredor.create_multiplanar_crafters;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

@EventBusSubscriber(modid = "create_multiplanar_crafters", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class MultiplanarKeybinds {
    public static final String CATEGORY = "key.categories.create_multiplanar_crafters";
    public static final String WRENCH_MODE_MODIFIER_KEY = "key.create_multiplanar_crafters.wrench_mode_modifier";

    /**
     * IN_GAME limits conflicts to gameplay, so it can share left shift with other bindings used
     * only in menus.
     */
    public static final KeyMapping WRENCH_MODE_MODIFIER =
            new KeyMapping(WRENCH_MODE_MODIFIER_KEY, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
                    InputConstants.KEY_LSHIFT, CATEGORY);

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(WRENCH_MODE_MODIFIER);
    }
}
