// Stand-in for Minecraft's InputConstants (the host): only what the mod, the start and the stand-ins call.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_LSHIFT = 340;

    public enum Type {
        KEYSYM
    }
}
