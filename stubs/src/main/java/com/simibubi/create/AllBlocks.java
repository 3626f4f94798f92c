// Stand-in for Create's AllBlocks: only what the mod, the start and the stand-ins call.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.crafter.MechanicalCrafterBlock;
import com.tterrag.registrate.util.entry.BlockEntry;

public class AllBlocks {
    public static final BlockEntry<MechanicalCrafterBlock> MECHANICAL_CRAFTER = new BlockEntry<>(new MechanicalCrafterBlock());
}
