/*
 * Basic inventory whose overridden limit method reports a fixed 1000 instead of the base class
 * value, with the title, custom-name flag and slot count passed straight to the superclass.
 */
package com.valmerex.gts.util;

import net.minecraft.inventory.InventoryBasic;

public class SellInventory extends InventoryBasic {
    public SellInventory(String title, boolean customName, int slotCount) {
        super(title, customName, slotCount);
    }

    @Override
    public int func_70297_j_() {
        return 1000;
    }
}
