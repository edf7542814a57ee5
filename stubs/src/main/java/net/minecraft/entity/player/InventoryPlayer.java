/* Stand-in for Minecraft 1.12's player inventory (host API): 36 slots (0-8 hotbar, 9-35 main) and the stack held on the cursor. */
package net.minecraft.entity.player;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

public class InventoryPlayer extends InventoryBasic {
    private ItemStack cursor = ItemStack.field_190927_a;

    public InventoryPlayer() {
        super("inventory", false, 36);
    }

    public ItemStack func_70445_o() {
        return cursor;
    }

    public void func_70437_b(ItemStack stack) {
        cursor = stack == null ? ItemStack.field_190927_a : stack;
    }

    /** Merges the stack into matching stacks, then empty slots; the stack keeps what did not fit. True when all fit. */
    public boolean func_70441_a(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.func_190926_b(); pass++) {
            for (int i = 0; i < func_70302_i_() && !stack.func_190926_b(); i++) {
                ItemStack in = func_70301_a(i);
                if (pass == 0 && !in.func_190926_b() && in.func_77969_a(stack) && ItemStack.func_77970_a(in, stack)) {
                    int moved = Math.min(stack.func_190916_E(), Math.min(in.func_77976_d(), func_70297_j_()) - in.func_190916_E());
                    if (moved > 0) {
                        in.func_190917_f(moved);
                        stack.func_190917_f(-moved);
                    }
                } else if (pass == 1 && in.func_190926_b()) {
                    ItemStack put = stack.func_77946_l();
                    put.func_190920_e(Math.min(stack.func_190916_E(), stack.func_77976_d()));
                    func_70299_a(i, put);
                    stack.func_190917_f(-put.func_190916_E());
                }
            }
        }
        return stack.func_190926_b();
    }
}
