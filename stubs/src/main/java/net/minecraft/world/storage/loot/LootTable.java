/* Stand-in for Minecraft 1.12's loot table (host API): one roll picks one entry with a random count. */
package net.minecraft.world.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class LootTable {
    private final List<Object[]> entries = new ArrayList<>();

    /** Adds an entry: the item id and the most it drops. */
    public LootTable add(String item, int max) {
        entries.add(new Object[]{item, max});
        return this;
    }

    public List<ItemStack> func_186462_a(Random rand, LootContext context) {
        List<ItemStack> drops = new ArrayList<>();
        if (!entries.isEmpty()) {
            Object[] entry = entries.get(rand.nextInt(entries.size()));
            Item item = Item.field_150901_e.func_82594_a(new ResourceLocation((String) entry[0]));
            drops.add(new ItemStack(item, 1 + rand.nextInt((Integer) entry[1]), 0));
        }
        return drops;
    }
}
