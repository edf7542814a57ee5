/*
 * Lists the advertisement categories, each tied to an item that getItem returns as its icon, fixed
 * when the enum loads.
 */
package com.valmerex.gts.util;

import com.pixelmonmod.pixelmon.config.PixelmonItemsHeld;
import com.pixelmonmod.pixelmon.config.PixelmonItemsQuests;

import net.minecraft.init.Items;
import net.minecraft.item.Item;

public enum AdCategory {
    BUILD(Items.field_151047_v), BREED(PixelmonItemsHeld.destinyKnot), CASINO(PixelmonItemsQuests.coin_case), EVENT(Items.field_151152_bP), FACTION(Items.field_179564_cE), OTHER(Items.field_151122_aG);

    private final Item icon;

    AdCategory(Item icon) {
        this.icon = icon;
    }

    public Item getItem() {
        return this.icon;
    }
}
