/* Stand-in for Minecraft 1.12's loot table names (host API). */
package net.minecraft.world.storage.loot;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

/**
 * Only four table names exist here, and the getter returns just those, far fewer than Minecraft's
 * built-in set.
 */
public class LootTableList {
    public static final ResourceLocation EMPTY = new ResourceLocation("minecraft", "empty");
    public static final ResourceLocation SIMPLE_DUNGEON = new ResourceLocation("minecraft", "chests/simple_dungeon");
    public static final ResourceLocation VILLAGE_BLACKSMITH = new ResourceLocation("minecraft", "chests/village_blacksmith");
    public static final ResourceLocation END_CITY_TREASURE = new ResourceLocation("minecraft", "chests/end_city_treasure");

    public static Set<ResourceLocation> func_186374_a() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(EMPTY, SIMPLE_DUNGEON, VILLAGE_BLACKSMITH, END_CITY_TREASURE)));
    }
}
