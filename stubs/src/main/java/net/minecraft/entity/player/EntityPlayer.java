/* Stand-in for Minecraft 1.12's player (host API): name, UUID, inventory, world; dropped items go into the world. */
package net.minecraft.entity.player;

import java.util.Random;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class EntityPlayer implements ICommandSender {
    public World field_70170_p;
    public InventoryPlayer field_71071_by;
    private final String name;
    private final UUID uuid;
    private final Random rand = new Random();
    public boolean creative;

    protected EntityPlayer(World world, String name, UUID uuid, InventoryPlayer inventory) {
        this.field_70170_p = world;
        this.name = name;
        this.uuid = uuid;
        this.field_71071_by = inventory;
    }

    public String func_70005_c_() {
        return name;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public Random func_70681_au() {
        return rand;
    }

    public boolean func_184812_l_() {
        return creative;
    }

    public boolean func_191521_c(ItemStack stack) {
        return field_71071_by.func_70441_a(stack);
    }

    public EntityItem func_71019_a(ItemStack stack, boolean traceItem) {
        return func_146097_a(stack, false, traceItem);
    }

    /** Drops the stack at the player's feet; it can be picked up after 40 ticks. */
    public EntityItem func_146097_a(ItemStack stack, boolean dropAround, boolean traceItem) {
        if (stack.func_190926_b()) return null;
        // Always sets the thrower and ignores dropAround; Minecraft sets the thrower only when
        // traceItem is true and scatters the item when dropAround is.
        EntityItem item = new EntityItem(stack, name, 40);
        field_70170_p.func_72838_d(item);
        return item;
    }

    public String toString() {
        return getClass().getSimpleName() + "['" + name + "']";
    }
}
