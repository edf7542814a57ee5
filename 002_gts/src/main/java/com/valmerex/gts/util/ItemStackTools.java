/*
 * Turns item stacks into colon-separated strings and back, with NBT carried as text through
 * NBTTools. Serialising writes the registry name, the damage and the NBT text. Deserialising
 * splits out the same fields, looks the item up by name and reapplies the tag, falling back to the
 * empty stack when any step fails.
 */
package com.valmerex.gts.util;

import com.valmerex.gts.GTSMod;

import java.util.Objects;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class ItemStackTools {
    /**
     * Includes NBT whenever the stack has any.
     */
    public static String serialiseItemStack(ItemStack itemStack) {
        return serialiseItemStack(itemStack, true);
    }

    /** Serialises an itemstack as "registryName:damage:nbt", with "null" when no NBT is written.
     */
    public static String serialiseItemStack(ItemStack itemStack, boolean withNBT) {
        // Stays "null" when the stack has no tag or withNBT is false; deserialiseItemStack checks
        // for that literal.
        String nbt = "null";
        if (itemStack.func_77942_o() && withNBT) {
            try {
                nbt = NBTTools.NBT2String(itemStack.func_77978_p());
            } catch (Exception e) {
                GTSMod.LOGGER.error("Failed to serialise itemstack", e);
                // A stack whose NBT fails to serialise yields an empty string rather than a
                // partial entry.
                return "";
            }
        }
        return itemStack.func_77973_b().getRegistryName().toString() + ":"
                + itemStack.func_77960_j() + ":"
                + nbt;
    }

    /** Reverses serialiseItemStack; returns the empty stack if the item or its NBT can't be restored.
     */
    public static ItemStack deserialiseItemStack(String serialisedItemStack) {
        // The limit of 4 keeps any colons inside the NBT text in the last field, so
        // "minecraft:stone:0:null" splits into "minecraft", "stone", "0" and "null".
        String[] split = serialisedItemStack.split(":", 4);

        ResourceLocation registryName = new ResourceLocation(split[0], split[1]);
        Item item = ItemStackTools.getItemFromRegistryName(registryName);
        if (item == null) {
            GTSMod.LOGGER.error(String.format("Could not find item with registry name %s", registryName));
            return ItemStack.field_190927_a;
        }

        // Count is always 1, since the string form stores no count.
        ItemStack itemStack = new ItemStack(item, 1, Integer.parseInt(split[2]));

        if (!split[3].equals("null")) {
            try {
                // requireNonNull turns String2NBT's null on bad text into an exception, so the
                // catch below returns the empty stack.
                itemStack.func_77982_d(Objects.requireNonNull(NBTTools.String2NBT(split[3])));
            } catch (Exception e) {
                GTSMod.LOGGER.error(String.format("Failed to deserialise nbt: %s", split[3]));
                return ItemStack.field_190927_a;
            }
        }
        return itemStack;
    }

    private static Item getItemFromRegistryName(ResourceLocation registryName) {
        return Item.field_150901_e.func_82594_a(registryName);
    }
}
