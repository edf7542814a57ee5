/*
 * An InventoryBasic that answers func_70297_j_ with 1000, passing title, custom-name flag and slot
 * count through unchanged.
 */
package com.valmerex.gts;

import net.minecraft.inventory.InventoryBasic;

public class LargeInventory extends InventoryBasic {

    public LargeInventory(String title, boolean customName, int slotCount) {
        super(title, customName, slotCount);
    }

    @Override
    public int func_70297_j_() {
        return 1000;//max stack size
    }
}
