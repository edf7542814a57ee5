/* Stand-in for Minecraft 1.12's loot context (host API). */
package net.minecraft.world.storage.loot;

import net.minecraft.world.WorldServer;

public class LootContext {
    private LootContext() {
    }

    public static class Builder {
        public Builder(WorldServer world) {
        }

        public LootContext func_186471_a() {
            return new LootContext();
        }
    }
}
