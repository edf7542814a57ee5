/* Stand-in for Pixelmon's quest items (host API). */
package com.pixelmonmod.pixelmon.config;

import net.minecraft.item.Item;

public class PixelmonItemsQuests {
    public static final Item coin_case = Item.register("pixelmon:coin_case", "Coin Case", 1);
}
