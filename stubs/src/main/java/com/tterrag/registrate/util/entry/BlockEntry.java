// Stand-in for Registrate's BlockEntry (Create's registration library): only what the mod, the start and the stand-ins call.
package com.tterrag.registrate.util.entry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntry<T extends Block> extends RegistryEntry<T> {
    public BlockEntry(T block) {
        super(block);
    }

    public boolean has(BlockState state) {
        return state.getBlock() == get();
    }

    public BlockState getDefaultState() {
        return get().defaultBlockState();
    }
}
