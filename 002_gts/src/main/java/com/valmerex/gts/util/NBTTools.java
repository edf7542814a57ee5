/*
 * Converts lists of listings, Pokémon listings, Pokémon and ads to and from NBT compounds, each
 * list under its own key. It also converts compounds to and from text. The writers skip invalid or
 * null entries, so reading back may return fewer items than were written. The readers rebuild each
 * entry through its NBT constructor or readFromNBT without checking validity. NBT2String and its
 * helpers walk compounds and lists recursively, and String2NBT parses such text back.
 */
package com.valmerex.gts.util;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.core.Ad;
import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.PokeListing;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

public class NBTTools {
    public static NBTTagCompound Listings2NBT(List<Listing> listings) {
        NBTTagCompound nbt = new NBTTagCompound();
        NBTTagList nbtTagList = new NBTTagList();
        for (Listing listing : listings) {
            // Invalid listings are left out of the written list.
            if (!listing.isValid()) continue;
            NBTTagCompound nbtTagCompound = new NBTTagCompound();
            listing.writeToNBT(nbtTagCompound);
            nbtTagList.func_74742_a(nbtTagCompound);
        }
        nbt.func_74782_a("listings", nbtTagList);
        return nbt;
    }

    public static List<Listing> NBT2Listings(NBTTagCompound nbt) {
        // 10 is the NBT compound tag id, so only compound entries under "listings" are read.
        NBTTagList nbtTagList = nbt.func_150295_c("listings", 10);
        List<Listing> listings = new ArrayList<>();
        for (int i = 0; i < nbtTagList.func_74745_c(); i++) {
            NBTTagCompound nbtTagCompound = nbtTagList.func_150305_b(i);
            // Each entry is rebuilt by Listing's NBT constructor, and validity is not checked
            // again here.
            Listing listing = new Listing(nbtTagCompound);
            listings.add(listing);
        }
        return listings;
    }

    public static NBTTagCompound PokeListings2NBT(List<PokeListing> listings) {
        NBTTagCompound nbt = new NBTTagCompound();
        NBTTagList nbtTagList = new NBTTagList();
        for (PokeListing listing : listings) {
            // Follows the same rule as Listings2NBT: invalid entries are dropped.
            if (!listing.isValid()) continue;
            NBTTagCompound nbtTagCompound = new NBTTagCompound();
            listing.writeToNBT(nbtTagCompound);
            nbtTagList.func_74742_a(nbtTagCompound);
        }
        nbt.func_74782_a("poke_listings", nbtTagList);
        return nbt;
    }

    public static List<PokeListing> NBT2PokeListings(NBTTagCompound nbt) {
        NBTTagList nbtTagList = nbt.func_150295_c("poke_listings", 10);
        List<PokeListing> listings = new ArrayList<>();
        for (int i = 0; i < nbtTagList.func_74745_c(); i++) {
            NBTTagCompound nbtTagCompound = nbtTagList.func_150305_b(i);
            PokeListing listing = new PokeListing(nbtTagCompound);
            listings.add(listing);
        }
        return listings;
    }

    public static NBTTagCompound Pokemons2NBT(List<Pokemon> pokemons) {
        NBTTagCompound nbt = new NBTTagCompound();
        NBTTagList nbtTagList = new NBTTagList();
        for (Pokemon pokemon : pokemons) {
            // Null slots are skipped rather than written as empty entries.
            if (pokemon == null) continue;
            NBTTagCompound nbtTagCompound = new NBTTagCompound();
            pokemon.writeToNBT(nbtTagCompound);
            // Box and slot are stored beside the Pokémon data so NBT2Pokemons can restore its
            // position.
            nbtTagCompound.func_74768_a("box", pokemon.getPosition().box);
            nbtTagCompound.func_74768_a("slot", pokemon.getPosition().order);
            nbtTagList.func_74742_a(nbtTagCompound);
        }
        nbt.func_74782_a("pokemons", nbtTagList);
        return nbt;
    }

    public static List<Pokemon> NBT2Pokemons(NBTTagCompound nbt) {
        NBTTagList nbtTagList = nbt.func_150295_c("pokemons", 10);
        List<Pokemon> pokemons = new ArrayList<>();
        for (int i = 0; i < nbtTagList.func_74745_c(); i++) {
            NBTTagCompound nbtTagCompound = nbtTagList.func_150305_b(i);
            // PokemonExtended is used so that getPosition later returns the position set by
            // setStorage below.
            Pokemon pokemon = new PokemonExtended(nbtTagCompound.func_186857_a("UUID"));
            pokemon.readFromNBT(nbtTagCompound);
            // Storage is set to null, so only the box and slot saved by Pokemons2NBT are restored.
            pokemon.setStorage(null, new StoragePosition(nbtTagCompound.func_74762_e("box"), nbtTagCompound.func_74762_e("slot")));
            pokemons.add(pokemon);
        }
        return pokemons;
    }

    public static NBTTagCompound Ads2NBT(List<Ad> ads) {
        NBTTagCompound nbt = new NBTTagCompound();
        NBTTagList nbtTagList = new NBTTagList();
        for (Ad ad : ads) {
            // Invalid ads are skipped, as in the other writers.
            if (!ad.isValid()) continue;
            NBTTagCompound nbtTagCompound = new NBTTagCompound();
            ad.writeToNBT(nbtTagCompound);
            nbtTagList.func_74742_a(nbtTagCompound);
        }
        nbt.func_74782_a("ads", nbtTagList);
        return nbt;
    }

    public static List<Ad> NBT2Ads(NBTTagCompound nbt) {
        NBTTagList nbtTagList = nbt.func_150295_c("ads", 10);
        List<Ad> ads = new ArrayList<>();
        for (int i = 0; i < nbtTagList.func_74745_c(); i++) {
            NBTTagCompound nbtTagCompound = nbtTagList.func_150305_b(i);
            Ad ad = new Ad(nbtTagCompound);
            ads.add(ad);
        }
        return ads;
    }

    /**
     * Logs and returns null rather than throwing on text it cannot parse.
     */
    public static NBTTagCompound String2NBT(String nbt) {
        try {
            // Strips one pair of surrounding quotes and unescapes inner \" sequences, so a quoted
            // "{a:\"b\"}" is parsed as {a:"b"}.
            if (nbt.startsWith("\"") && nbt.endsWith("\"")) nbt = nbt.substring(1, nbt.length() - 1).replace("\\\"", "\"");
            nbt = nbt.replace("customnpcs:itemscripteddata", "\"customnpcs:itemscripteddata\""); //hacky workaround for the colon
            return JsonToNBT.func_180713_a(nbt);
        } catch (Exception e) {
            GTSMod.LOGGER.error(String.format("Failed to deserialise nbt: %s", nbt), e);
        }
        return null;
    }


    /**
     * Writes keys unquoted and values through NBTBase2String, in the compound's key iteration
     * order; an int a of 1 and a string b of "x" give {a:1,b:"x"}.
     */
    public static String NBT2String(NBTTagCompound nbt) {
        StringBuilder stringbuilder = new StringBuilder("{");

        for (String s : nbt.field_74784_a.keySet()) {
            // A length of 1 means only "{" has been written so far, so a comma goes before every
            // key after the first.
            if (stringbuilder.length() != 1) {
                stringbuilder.append(',');
            }

            stringbuilder.append(s).append(':').append(NBTBase2String(nbt.field_74784_a.get(s)));
        }

        return stringbuilder.append('}').toString();
    }

    /**
     * Recurses into compounds and lists so nested values use the same format; any other tag uses
     * its own toString.
     */
    private static String NBTBase2String(NBTBase nbtbase) {
        if (nbtbase instanceof NBTTagCompound) return NBT2String((NBTTagCompound) nbtbase);
        if (nbtbase instanceof NBTTagList) return NBTTagList2String((NBTTagList) nbtbase);
        if (nbtbase instanceof NBTTagString) return nbtbase.toString();
        return nbtbase.toString();
    }

    /**
     * Uses the same layout as NBT2String but with brackets, and writes elements without index
     * prefixes.
     */
    private static String NBTTagList2String(NBTTagList nbt) {
        StringBuilder stringbuilder = new StringBuilder("[");

        for (int i = 0; i < nbt.field_74747_a.size(); ++i) {
            // A comma goes before every element except the first.
            if (i != 0) {
                stringbuilder.append(',');
            }

            stringbuilder.append(NBTBase2String(nbt.field_74747_a.get(i)));
        }

        return stringbuilder.append(']').toString();
    }
}
