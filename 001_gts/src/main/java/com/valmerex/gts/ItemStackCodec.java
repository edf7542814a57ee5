/*
 * Converts an item stack to and from the text "namespace:path:number:nbt". The last part is either
 * the compound written by NbtSerializer.toJson or the word null. A failure is logged and yields an
 * empty string on writing, or the empty stack constant on reading.
 */
package com.valmerex.gts;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class ItemStackCodec {

    public static String serialize(ItemStack stack) {
        return serialize(stack, true);
    }

    public static String serialize(ItemStack stack, boolean nbt) {
        String nbtString = "null";
        // The tag text is written only when the stack passes func_77942_o and nbt is true;
        // otherwise the literal null marks it as absent.
        if (stack.func_77942_o() && nbt) {
            try {
                nbtString = NbtSerializer.toJson(stack.func_77978_p());
            } catch (Exception e) {
                GTSMod.LOGGER.error("Failed to serialise itemstack", e);
                return "";
            }
        }
        return stack.func_77973_b().getRegistryName().toString() + ":" + stack.func_77960_j() + ":" + nbtString;
    }

    public static ItemStack deserialize(String input) {
        // The registry name holds a colon itself, so "minecraft:stone:1:null" splits into four
        // parts. The limit of 4 keeps any colons inside the NBT text in the last part.
        String[] parts = input.split(":", 4);
        ResourceLocation loc = new ResourceLocation(parts[0], parts[1]);
        Item item = findItem(loc);
        if (item == null) {
            GTSMod.LOGGER.error(String.format("Could not find item with registry name %s", loc));
            return ItemStack.field_190927_a;
        }
        // The count is always 1, because the text carries no count.
        ItemStack stack = new ItemStack(item, 1, Integer.parseInt(parts[2]));
        if (!parts[3].equals("null")) {
            try {
                stack.func_77982_d(NbtSerializer.parseNbt(parts[3]));
            } catch (Exception e) {
                GTSMod.LOGGER.error(String.format("Failed to deserialise nbt: %s", parts[3]));
                return ItemStack.field_190927_a;
            }
        }
        return stack;
    }

    private static Item findItem(ResourceLocation loc) {
        //noinspection ConstantConditions
        return Item.field_150901_e.func_82594_a(loc);
    }

}
