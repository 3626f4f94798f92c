// Stand-in for Minecraft's Item (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.world.item;

public class Item {
    private final String id;

    public Item(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
