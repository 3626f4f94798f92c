// Stand-in for Create's AllItems: only what the mod, the start and the stand-ins call.
package com.simibubi.create;

import com.tterrag.registrate.util.entry.ItemEntry;
import net.minecraft.world.item.Item;

public class AllItems {
    public static final ItemEntry<Item> WRENCH = new ItemEntry<>(new Item("create:wrench"));
}
