// Stand-in for Minecraft's TextureAtlasSprite (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
