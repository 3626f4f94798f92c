// Stand-in for FML's ModConfig (the host): only what the mod, the start and the stand-ins call.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
