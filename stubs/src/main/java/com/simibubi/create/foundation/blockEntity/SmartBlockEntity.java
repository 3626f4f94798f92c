// Stand-in for Create's SmartBlockEntity: saves and loads through write and read, and sends its
// client packet to the client's copy of itself.
package com.simibubi.create.foundation.blockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
    protected SmartBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /**
     * Create's tick runs the entity's behaviours; in this stub it does nothing.
     */
    public void tick() {
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        write(tag, registries, false);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        read(tag, registries, false);
    }

    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
    }

    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
    }

    /**
     * Create sends a block update to clients here, whereas this stub reads the client packet
     * straight into the client level's entity, passing null registries.
     */
    public void sendData() {
        if (level == null || level.clientLevel == null) return;
        CompoundTag tag = new CompoundTag();
        write(tag, null, true);
        if (level.clientLevel.getBlockEntity(worldPosition) instanceof SmartBlockEntity copy) {
            copy.read(tag, null, true);
        }
    }
}
