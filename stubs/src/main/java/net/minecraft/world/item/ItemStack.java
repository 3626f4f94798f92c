// Stand-in for Minecraft's ItemStack (the host): only what the mod, the start and the stand-ins call.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Empty only with a null item; Minecraft also counts air or a count below one as empty.
     */
    public boolean isEmpty() {
        return item == null;
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T defaultValue) {
        return (T) components.getOrDefault(type, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) components.put(type, value);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : item + (components.isEmpty() ? "" : components.toString());
    }
}
