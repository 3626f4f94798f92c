// Stand-in for Minecraft's DataComponentType (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
