/*
 * Registers NeoForge's stock ConfigurationScreen as this mod's config screen; the mod constructor
 * calls it only on the client dist.
 */
package com.zalredor.create_multiplanar_crafters;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public class ClientOnlyRegister {
    public static void register(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
