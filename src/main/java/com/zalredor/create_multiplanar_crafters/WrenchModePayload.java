/*
 * Carries the wrench mode chosen by scrolling from the client to the server, which can then store
 * it on the held stack. Its TYPE id identifies the packet to the registered handler.
 */
package com.zalredor.create_multiplanar_crafters;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record WrenchModePayload(int mode) implements CustomPacketPayload {
    public static final Type<WrenchModePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("create_multiplanar_crafters", "wrench_mode")
    );

    /**
     * The mode travels as one variable-length int, so small values such as 0 to 2 take a single
     * byte.
     */
    public static final StreamCodec<FriendlyByteBuf, WrenchModePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, WrenchModePayload::mode,
            WrenchModePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
