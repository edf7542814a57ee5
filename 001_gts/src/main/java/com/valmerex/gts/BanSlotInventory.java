package com.valmerex.gts;

import net.minecraft.inventory.InventoryBasic;

class BanSlotInventory extends InventoryBasic {
    final AdminContainer container;

    BanSlotInventory(AdminContainer container, String title, boolean customName, int size) {
        super(title, customName, size);
        this.container = container;
    }

    /**
     * Always one slot, whatever size the constructor was given.
     */
    public int getSizeInventory() {
        return 1;
    }
}
