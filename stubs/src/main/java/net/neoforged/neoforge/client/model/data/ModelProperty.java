// Stand-in for NeoForge's ModelProperty (the host): only what the mod, the start and the stand-ins call.
package net.neoforged.neoforge.client.model.data;

public class ModelProperty<T> {
}
