/* Stand-in for Pixelmon's held items (host API). */
package com.pixelmonmod.pixelmon.config;

import net.minecraft.item.Item;

public class PixelmonItemsHeld {
    public static final Item destinyKnot = Item.register("pixelmon:destiny_knot", "Destiny Knot", 1);
}
