/*
 * Gives AdminContainer's ban slot an inventory whose stack limit is one, so dropping a full stack
 * in places just a single item.
 */
package com.valmerex.gts;

import net.minecraft.inventory.InventoryBasic;

class BanSlotInventory extends InventoryBasic {
    final AdminContainer container;

    BanSlotInventory(AdminContainer container, String title, boolean customName, int size) {
        super(title, customName, size);
        this.container = container;
    }

    /**
     * The slot holds one item at most.
     */
    public int func_70297_j_() {
        return 1;
    }
}
