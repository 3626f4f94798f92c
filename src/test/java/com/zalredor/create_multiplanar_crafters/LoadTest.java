/*
 * Loads the mod through TestHost for each distribution and checks what the load sets up. The
 * client load adds the config screen, the wrench-mode payload and the key mapping, while the
 * dedicated server adds only the payload. It also checks how the common config file is read, with
 * values corrected and defaults filled in, and that the mixin's interface and saved tag are
 * present on crafters.
 */
package com.zalredor.create_multiplanar_crafters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.AllItems;
import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlockEntity;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void clientLoadRegistersConfigPayloadScreenAndKeyMapping() throws Exception {
        // Key mappings and serverbound payloads are static and shared between tests, so both are
        // cleared before loading. That way the asserts see only what this load registered.
        Minecraft.getInstance().keyMappings.clear();
        PayloadRegistrar.SERVERBOUND.clear();
        TestHost host = new TestHost();
        assertTrue(host.containers.get(0).getCustomExtension(IConfigScreenFactory.class).isPresent());
        assertTrue(PayloadRegistrar.SERVERBOUND.containsKey(WrenchModePayload.TYPE.id()));
        assertTrue(Minecraft.getInstance().keyMappings.contains(MultiplanarKeybinds.WRENCH_MODE_MODIFIER));
        assertEquals("key.categories.create_multiplanar_crafters", MultiplanarKeybinds.WRENCH_MODE_MODIFIER.getCategory());
    }

    @Test
    void dedicatedServerLeavesOutTheClientParts() throws Exception {
        Minecraft.getInstance().keyMappings.clear();
        PayloadRegistrar.SERVERBOUND.clear();
        TestHost host = new TestHost("", Dist.DEDICATED_SERVER);
        assertFalse(host.containers.get(0).getCustomExtension(IConfigScreenFactory.class).isPresent());
        // The payload is still registered on a dedicated server, so the server can receive the
        // client's wrench mode.
        assertTrue(PayloadRegistrar.SERVERBOUND.containsKey(WrenchModePayload.TYPE.id()));
        assertTrue(Minecraft.getInstance().keyMappings.isEmpty());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, AllItems.WRENCH.asStack());
        KeyMapping.set(InputConstants.KEY_LSHIFT, true);
        // With no client handler loaded, a shift-scroll while holding a wrench is not cancelled.
        // Shift is released afterwards so it doesn't carry into other tests.
        assertFalse(NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(1)).isCanceled());
        KeyMapping.set(InputConstants.KEY_LSHIFT, false);
    }

    @Test
    void configIsReadFromTheCommonFileAndCorrected() throws Exception {
        new TestHost("bfsSafetyLimit = 20\nejectSpawnOffset = 9.0\nwrenchHudDuration = 100\nautoAlignPlacement = false\n", Dist.CLIENT);
        assertEquals(20, MultiplanarConfig.BFS_SAFETY_LIMIT.get());
        assertFalse(MultiplanarConfig.AUTO_ALIGN_PLACEMENT.get());
        // ejectSpawnOffset 9.0 comes back as 0.65 and wrenchHudDuration 100 comes back as 2000, so
        // those values are replaced rather than kept. The valid limit of 20 is kept, and the
        // missing enableHorizontalGrid key reads true.
        assertEquals(0.65, MultiplanarConfig.EJECT_SPAWN_OFFSET.get());
        assertEquals(2000, MultiplanarConfig.WRENCH_HUD_DURATION.get());
        assertTrue(MultiplanarConfig.ENABLE_HORIZONTAL_GRID.get());
        // A host with an empty config file reloads the defaults, which brings the limit back to
        // 100.
        new TestHost();
        assertEquals(100, MultiplanarConfig.BFS_SAFETY_LIMIT.get());
    }

    @Test
    void mixinsLandOnTheHostClasses() throws Exception {
        MechanicalCrafterBlockEntity crafter = new TestHost().crafter(0, 64, 0);
        IMultiplanarCrafter multiplanar = assertInstanceOf(IMultiplanarCrafter.class, crafter);
        multiplanar.create$setForcedHorizontal(true);
        CompoundTag saved = crafter.saveWithoutMetadata(null);
        // The flag is saved under ForcedHorizontal in the block entity's tag.
        assertTrue(saved.getBoolean("ForcedHorizontal"));
    }
}
