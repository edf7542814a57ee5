/* Stand-in for Minecraft 1.12's dropped item (host API): a stack lying in the world until its thrower picks it up. */
package net.minecraft.entity.item;

import net.minecraft.item.ItemStack;

public class EntityItem {
    private final ItemStack stack;
    private final String thrower;
    private int pickupDelay;

    public EntityItem(ItemStack stack, String thrower, int pickupDelay) {
        this.stack = stack;
        this.thrower = thrower;
        this.pickupDelay = pickupDelay;
    }

    public ItemStack func_92059_d() {
        return stack;
    }

    public String func_145800_j() {
        return thrower;
    }

    /** Counts the pickup delay down; true once the item may be picked up. */
    public boolean tickPickup() {
        if (pickupDelay > 0) pickupDelay--;
        return pickupDelay == 0;
    }
}
