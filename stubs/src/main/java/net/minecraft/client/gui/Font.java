// Stand-in for Minecraft's Font (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.client.gui;

public class Font {
}
