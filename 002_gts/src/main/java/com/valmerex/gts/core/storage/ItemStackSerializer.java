package com.valmerex.gts.core.storage;

import com.valmerex.gts.util.ItemStackTools;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import net.minecraft.item.ItemStack;

/**
 * An item stack is stored as the single string ItemStackTools writes. The count is not part of it;
 * Listing keeps its own count.
 */
public class ItemStackSerializer implements JsonSerializer<ItemStack>, JsonDeserializer<ItemStack> {

    @Override
    public ItemStack deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return ItemStackTools.deserialiseItemStack(json.getAsString());
    }

    @Override
    public JsonElement serialize(ItemStack itemStack, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(ItemStackTools.serialiseItemStack(itemStack));
    }

}
