/* Stand-in for Minecraft 1.12's world (host API): holds dropped items; the server's copy has the loot tables. */
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.world.storage.loot.LootTableManager;

public class World {
    public final boolean field_72995_K;
    public final List<EntityItem> droppedItems = new ArrayList<>();
    private final LootTableManager lootTables = new LootTableManager();

    public World(boolean isRemote) {
        this.field_72995_K = isRemote;
    }

    public LootTableManager func_184146_ak() {
        return lootTables;
    }

    public boolean func_72838_d(EntityItem item) {
        return droppedItems.add(item);
    }
}
