/* Stand-in for Minecraft 1.12's loot table manager (host API): a few built-in tables. */
package net.minecraft.world.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/**
 * Tables are built in code rather than loaded from data files, and an unknown name gives a new
 * empty table.
 */
public class LootTableManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootTableManager() {
        tables.put(LootTableList.EMPTY, new LootTable());
        tables.put(LootTableList.SIMPLE_DUNGEON, new LootTable().add("minecraft:saddle", 1).add("minecraft:bread", 4)
                .add("minecraft:iron_ingot", 4).add("minecraft:gold_ingot", 4).add("minecraft:name_tag", 1));
        tables.put(LootTableList.VILLAGE_BLACKSMITH, new LootTable().add("minecraft:diamond", 3).add("minecraft:iron_ingot", 5)
                .add("minecraft:iron_pickaxe", 1).add("minecraft:apple", 3).add("minecraft:bread", 3));
        tables.put(LootTableList.END_CITY_TREASURE, new LootTable().add("minecraft:diamond", 7).add("minecraft:emerald", 6)
                .add("minecraft:diamond_sword", 1).add("minecraft:ender_pearl", 2));
    }

    public LootTable func_186521_a(ResourceLocation name) {
        return tables.getOrDefault(name, new LootTable());
    }
}
