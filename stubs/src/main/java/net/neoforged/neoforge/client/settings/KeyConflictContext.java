// Stand-in for NeoForge's KeyConflictContext (the host): only what the mod, the start and the stand-ins call.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext {
    IN_GAME
}
