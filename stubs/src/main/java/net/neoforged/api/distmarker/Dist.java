// Stand-in for NeoForge's Dist (the host): only what the mod, the start and the stand-ins call.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
