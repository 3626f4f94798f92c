// Stand-in for Minecraft's KeyMapping (the host, with NeoForge's conflict context): only what the
// mod, the start and the stand-ins call.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String category;
    private int key;
    private boolean down;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.key = keyCode;
        this.category = category;
        ALL.add(this);
    }

    public String getCategory() {
        return category;
    }

    public boolean isDown() {
        return down;
    }

    /** Rebinds the mapping, as the controls menu does. */
    public void setKey(int keyCode) {
        this.key = keyCode;
    }

    /** The game's key handler: pressing or releasing a key sets every mapping bound to it. */
    public static void set(int keyCode, boolean down) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == keyCode) mapping.down = down;
        }
    }
}
