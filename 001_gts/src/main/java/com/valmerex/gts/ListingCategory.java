/*
 * Enumerates the listing categories, each tied to the Item that getItem returns as its icon. The
 * constants read vanilla and Pixelmon item fields when the enum loads, so those fields must
 * already be set by then.
 */
package com.valmerex.gts;

import com.pixelmonmod.pixelmon.config.PixelmonItemsHeld;
import com.pixelmonmod.pixelmon.config.PixelmonItemsQuests;

import net.minecraft.init.Items;
import net.minecraft.item.Item;

public enum ListingCategory {

    BUILD(Items.field_151047_v),
    BREED(PixelmonItemsHeld.destinyKnot),
    CASINO(PixelmonItemsQuests.coin_case),
    EVENT(Items.field_151152_bP),
    FACTION(Items.field_179564_cE),
    OTHER(Items.field_151122_aG);

    private final Item icon;

    ListingCategory(Item icon) {
        this.icon = icon;
    }

    public Item getItem() {
        return icon;
    }

}
