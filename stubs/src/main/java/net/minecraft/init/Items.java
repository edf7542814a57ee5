/* Stand-in for Minecraft 1.12's item list (host API): a small set of vanilla items, registered under their ids. */
package net.minecraft.init;

import net.minecraft.item.Item;

/**
 * Items are registered as a side effect of this class loading, unlike Minecraft, where Bootstrap
 * registers every item and these fields only look them up.
 */
public class Items {
    public static final Item field_151047_v = Item.register("minecraft:diamond_shovel", "Diamond Shovel", 1);
    public static final Item field_151152_bP = Item.register("minecraft:fireworks", "Firework Rocket", 64);
    public static final Item field_179564_cE = Item.register("minecraft:banner", "Banner", 16);
    public static final Item field_151122_aG = Item.register("minecraft:book", "Book", 64);

    static {
        Item.register("minecraft:diamond", "Diamond", 64);
        Item.register("minecraft:emerald", "Emerald", 64);
        Item.register("minecraft:gold_ingot", "Gold Ingot", 64);
        Item.register("minecraft:iron_ingot", "Iron Ingot", 64);
        Item.register("minecraft:apple", "Apple", 64);
        Item.register("minecraft:bread", "Bread", 64);
        Item.register("minecraft:arrow", "Arrow", 64);
        Item.register("minecraft:ender_pearl", "Ender Pearl", 16);
        Item.register("minecraft:diamond_sword", "Diamond Sword", 1);
        Item.register("minecraft:iron_pickaxe", "Iron Pickaxe", 1);
        Item.register("minecraft:saddle", "Saddle", 1);
        Item.register("minecraft:name_tag", "Name Tag", 64);
    }
}
