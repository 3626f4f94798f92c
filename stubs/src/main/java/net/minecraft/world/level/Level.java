// Stand-in for Minecraft's Level (the host): a world of block states and block entities. A server
// level sends each block change to its client level, as the game's block update packets do.
package net.minecraft.world.level;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

public class Level implements LevelAccessor {
    public final boolean isClientSide;
    /** On a server level, the client's copy of this world, or null. */
    @Nullable
    public Level clientLevel;
    public final List<Entity> entities = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public int blockUpdates;
    public int modelDataRequests;
    private final Long2ObjectMap<BlockState> states = new Long2ObjectLinkedOpenHashMap<>();
    private final Long2ObjectMap<BlockEntity> blockEntities = new Long2ObjectLinkedOpenHashMap<>();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos.asLong(), Blocks.AIR.defaultBlockState());
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos.asLong());
    }

    /** A new block gets a new block entity; the same block keeps its block entity with the new state. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        long key = pos.asLong();
        BlockState old = states.put(key, state);
        BlockEntity be = blockEntities.get(key);
        if (be != null && old.getBlock() == state.getBlock()) {
            be.setBlockState(state);
        } else {
            blockEntities.remove(key);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                be = entityBlock.newBlockEntity(pos.immutable(), state);
                be.setLevel(this);
                blockEntities.put(key, be);
            }
        }
        if (clientLevel != null) clientLevel.setBlock(pos, state, flags);
        return true;
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        blockUpdates++;
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /** Ticks every smart block entity, in the order they were placed. */
    public void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be instanceof SmartBlockEntity smart) smart.tick();
        }
    }
}
