/*
 * Turns a Pixelmon Pokemon into a single JSON string by writing it to NBT and converting that NBT
 * to text with NBTTools, and rebuilds it on read through Pixelmon's pokemon factory. JsonStorage
 * registers it with its Gson, so each Pokémon is stored as one string value.
 */
package com.valmerex.gts.core.storage;

import com.valmerex.gts.util.NBTTools;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import java.lang.reflect.Type;

import net.minecraft.nbt.NBTTagCompound;

public class PokemonSerializer implements JsonSerializer<Pokemon>, JsonDeserializer<Pokemon> {

    @Override
    public Pokemon deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Expects the string primitive that serialize writes.
        return Pixelmon.pokemonFactory.create(NBTTools.String2NBT(json.getAsString()));
    }

    @Override
    public JsonElement serialize(Pokemon pokemon, Type typeOfSrc, JsonSerializationContext context) {
        // A fresh NBTTagCompound is filled each call, so nothing is shared between serialized
        // Pokémon.
        return new JsonPrimitive(NBTTools.NBT2String(pokemon.writeToNBT(new NBTTagCompound())));
    }

}
