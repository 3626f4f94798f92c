// Stand-in for Create's AllSpriteShifts: only what the mod, the start and the stand-ins call.
package com.simibubi.create;

import com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry;

public class AllSpriteShifts {
    public static final CTSpriteShiftEntry BRASS_CASING = new CTSpriteShiftEntry("brass_casing");
    public static final CTSpriteShiftEntry CRAFTER_SIDE = new CTSpriteShiftEntry("crafter_side");
    public static final CTSpriteShiftEntry CRAFTER_OTHERSIDE = new CTSpriteShiftEntry("crafter_otherside");
}
