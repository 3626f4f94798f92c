// Stand-in for Registrate's ItemEntry (Create's registration library): only what the mod, the start and the stand-ins call.
package com.tterrag.registrate.util.entry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemEntry<T extends Item> extends RegistryEntry<T> {
    public ItemEntry(T item) {
        super(item);
    }

    public boolean isIn(ItemStack stack) {
        return stack.getItem() == get();
    }

    public ItemStack asStack() {
        return new ItemStack(get());
    }
}
