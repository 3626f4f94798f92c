// Stand-in for NeoForge's IPayloadHandler (the host): only what the mod, the start and the stand-ins call.
package net.neoforged.neoforge.network.registration;

import net.neoforged.neoforge.network.handling.IPayloadContext;

@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
