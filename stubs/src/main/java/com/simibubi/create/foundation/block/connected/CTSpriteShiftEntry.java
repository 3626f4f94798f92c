// Stand-in for Create's CTSpriteShiftEntry: only what the mod, the start and the stand-ins call.
package com.simibubi.create.foundation.block.connected;

public class CTSpriteShiftEntry {
    private final String name;

    public CTSpriteShiftEntry(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
