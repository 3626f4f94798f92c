// Stand-in for Minecraft's Screen (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.client.gui.screens;

public class Screen {
}
