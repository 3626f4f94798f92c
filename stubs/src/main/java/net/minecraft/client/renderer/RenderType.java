// Stand-in for Minecraft's RenderType (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.client.renderer;

public class RenderType {
}
