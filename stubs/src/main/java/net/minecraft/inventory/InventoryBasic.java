/* Stand-in for Minecraft 1.12's simple inventory (host API): a fixed number of slots. */
package net.minecraft.inventory;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

/**
 * Setting a slot stores the stack as given, without cutting its count to the 64 limit as Minecraft
 * does, and a null stack becomes the empty stack.
 */
public class InventoryBasic implements IInventory {
    private final String title;
    private final ItemStack[] stacks;

    public InventoryBasic(String title, boolean customName, int slotCount) {
        this.title = title;
        this.stacks = new ItemStack[slotCount];
        Arrays.fill(stacks, ItemStack.field_190927_a);
    }

    public int func_70302_i_() {
        return stacks.length;
    }

    public ItemStack func_70301_a(int index) {
        return index >= 0 && index < stacks.length ? stacks[index] : ItemStack.field_190927_a;
    }

    public void func_70299_a(int index, ItemStack stack) {
        stacks[index] = stack == null ? ItemStack.field_190927_a : stack;
    }

    public int func_70297_j_() {
        return 64;
    }

    public String func_70005_c_() {
        return title;
    }

    public boolean func_191420_l() {
        for (ItemStack stack : stacks) if (!stack.func_190926_b()) return false;
        return true;
    }

    public void func_174888_l() {
        Arrays.fill(stacks, ItemStack.field_190927_a);
    }
}
