/*
 * Mod entry point: NeoForge constructs it with the mod event bus and container, and it registers
 * the common config spec, hooks payload registration onto the bus and, on the client only,
 * installs the config screen.
 */
package com.zalredor.create_multiplanar_crafters;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(CreateMultiplanarCrafters.MOD_ID)
public class CreateMultiplanarCrafters {
    public static final String MOD_ID = "create_multiplanar_crafters";
    public static final Logger LOGGER = LogManager.getLogger();

    public CreateMultiplanarCrafters(IEventBus modEventBus, ModContainer container) {
        LOGGER.info("Initializing Create: Multiplanar Crafters!");

        // Register Common Config
        container.registerConfig(ModConfig.Type.COMMON, MultiplanarConfig.SPEC);

        // Register payloads configuration
        modEventBus.addListener(CreateMultiplanarCrafters::registerPayloads);

        // Register Client-only config screen factory safely
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // ClientOnlyRegister, which references client GUI classes, is reached only when the
            // running dist is CLIENT.
            ClientOnlyRegister.register(container);
        }
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Payloads are registered in the mod's namespace; playToServer accepts the wrench-mode
        // payload only from client to server, decoded by its stream codec and passed to
        // WrenchModeHandler.handle.
        final PayloadRegistrar registrar = event.registrar(MOD_ID);
        registrar.playToServer(
            WrenchModePayload.TYPE,
            WrenchModePayload.STREAM_CODEC,
            WrenchModeHandler::handle
        );
    }
}
