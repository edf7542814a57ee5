/*
 * Converts item listings, Pokemon listings, Pokemon and advertisements into NBT compounds and
 * back, and converts compounds to and from text. Each list serializer writes one list under its
 * own key ("listings", "poke_listings", "pokemons" or "ads"), and the matching deserializer reads
 * that same key, so each pair must change together. Invalid entries and null Pokemon are dropped
 * on writing, so a round trip can return fewer elements. toJson and parseNbt are the text pair
 * that ItemStackCodec relies on.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.Advertisement;
import com.valmerex.gts.core.ItemListing;
import com.valmerex.gts.core.PokemonListing;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraftforge.common.util.Constants;

public class NbtSerializer {
    //region Listings

    public static NBTTagCompound serializeListings(List listingList) {
        NBTTagCompound base = new NBTTagCompound();
        NBTTagList list = new NBTTagList();
        // Elements arrive through a raw List and are cast one at a time, so any element that is
        // not an ItemListing throws ClassCastException.
        for (Object arg : listingList) {
            ItemListing listing = (ItemListing) arg;
            if (!listing.isValid()) {
                continue;
            }
            NBTTagCompound listingCompound = new NBTTagCompound();
            listing.writeToNBT(listingCompound);
            list.func_74742_a(listingCompound);
        }
        // Even when no listing is valid, an empty "listings" list is still written.
        base.func_74782_a("listings", list);
        return base;
    }

    public static List deserializeListings(NBTTagCompound compound) {
        NBTTagList list = compound.func_150295_c("listings", Constants.NBT.TAG_COMPOUND);
        List listingList = new ArrayList<ItemListing>();
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound listingCompound = list.func_150305_b(i);
            listingList.add(new ItemListing(listingCompound));
        }
        return listingList;
    }

    //endregion
    //region PokeListings

    public static NBTTagCompound serializePokeListings(List listingList) {
        NBTTagCompound base = new NBTTagCompound();
        NBTTagList list = new NBTTagList();
        for (Object arg : listingList) {
            PokemonListing listing = (PokemonListing) arg;
            // As with item listings, entries failing isValid are left out.
            if (!listing.isValid()) {
                continue;
            }
            NBTTagCompound listingCompound = new NBTTagCompound();
            listing.writeToNBT(listingCompound);
            list.func_74742_a(listingCompound);
        }
        base.func_74782_a("poke_listings", list);
        return base;
    }

    public static List deserializePokeListings(NBTTagCompound compound) {
        NBTTagList list = compound.func_150295_c("poke_listings", Constants.NBT.TAG_COMPOUND);
        List listingList = new ArrayList<PokemonListing>();
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound listingCompound = list.func_150305_b(i);
            listingList.add(new PokemonListing(listingCompound));
        }
        return listingList;
    }

    //endregion
    //region Pokemons

    public static NBTTagCompound serializePokemons(List pokemonList) {
        NBTTagCompound base = new NBTTagCompound();
        NBTTagList list = new NBTTagList();
        for (Object arg : pokemonList) {
            Pokemon pokemon = (Pokemon) arg;
            if (pokemon == null) {
                continue;
            }
            NBTTagCompound pokemonCompound = new NBTTagCompound();
            pokemon.writeToNBT(pokemonCompound);
            // Box and slot are stored beside the Pokemon's own data so deserializePokemons can
            // restore its position. For example, box 2 with order 5 is written as box 2, slot 5.
            pokemonCompound.func_74768_a("box", pokemon.getPosition().box);
            pokemonCompound.func_74768_a("slot", pokemon.getPosition().order);
            list.func_74742_a(pokemonCompound);
        }
        base.func_74782_a("pokemons", list);
        return base;
    }

    public static List deserializePokemons(NBTTagCompound compound) {
        NBTTagList list = compound.func_150295_c("pokemons", Constants.NBT.TAG_COMPOUND);
        List pokemonList = new ArrayList<Pokemon>();
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound pokemonCompound = list.func_150305_b(i);
            // The StoredPokemon is built from the UUID saved under "UUID" and filled by
            // readFromNBT. It is then given the saved position with no storage object, and
            // StoredPokemon.getPosition returns that position as stored.
            Pokemon pokemon = new StoredPokemon(pokemonCompound.func_186857_a("UUID"));
            pokemon.readFromNBT(pokemonCompound);
            pokemon.setStorage(null, new StoragePosition(pokemonCompound.func_74762_e("box"), pokemonCompound.func_74762_e("slot")));
            pokemonList.add(pokemon);
        }
        return pokemonList;
    }

    //endregion
    //region Ads

    public static NBTTagCompound serializeAds(List adList) {
        NBTTagCompound base = new NBTTagCompound();
        NBTTagList list = new NBTTagList();
        for (Object arg : adList) {
            Advertisement ad = (Advertisement) arg;
            // Ads failing isValid are left out.
            if (!ad.isValid()) {
                continue;
            }
            NBTTagCompound adCompound = new NBTTagCompound();
            ad.writeToNBT(adCompound);
            list.func_74742_a(adCompound);
        }
        base.func_74782_a("ads", list);
        return base;
    }

    public static List deserializeAds(NBTTagCompound compound) {
        NBTTagList list = compound.func_150295_c("ads", Constants.NBT.TAG_COMPOUND);
        List adList = new ArrayList<Advertisement>();
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound adCompound = list.func_150305_b(i);
            adList.add(new Advertisement(adCompound));
        }
        return adList;
    }

    //endregion
    //region NBT

    public static NBTTagCompound parseNbt(String input) {
        try {
            // A value wrapped in double quotes, such as a JSON string, loses its outer quotes, and
            // its escaped inner quotes become plain quotes before parsing.
            if (input.startsWith("\"") && input.endsWith("\"")) {
                input = input.substring(1, input.length() - 1).replace("\\\"", "\"");
            }
            // toJson writes keys without quotes, and parsing would split a key at its colon, so
            // this one namespaced key is wrapped in quotes again.
            input = input.replace("customnpcs:itemscripteddata", "\"customnpcs:itemscripteddata\"");

            return JsonToNBT.func_180713_a(input);
        } catch (Exception e) {
            GTSMod.LOGGER.error(String.format("Failed to deserialise nbt: %s", input), e);
            return null;
        }
    }

    public static String toJson(NBTTagCompound tag) {
        StringBuilder builder = new StringBuilder("{");
        // Keys are written unquoted as key:value in the map's iteration order. builder.length() !=
        // 1 becomes true once anything follows the opening brace, so a comma goes before every
        // pair but the first, as in {a:1,b:"x"}.
        for (String key : tag.field_74784_a.keySet()) {
            if (builder.length() != 1) {
                builder.append(',');
            }
            builder.append(key).append(':').append(valueToString(tag.field_74784_a.get(key)));
        }
        return builder.append('}').toString();
    }

    private static String valueToString(NBTBase base) {
        // Compounds and lists recurse through this serializer, so nested keys stay unquoted too;
        // every other tag, strings included, is written with its own toString.
        if (base instanceof NBTTagCompound) {
            return toJson((NBTTagCompound) base);
        } else if (base instanceof NBTTagList) {
            return listToString((NBTTagList) base);
        } else if (base instanceof NBTTagString) {
            return base.toString();
        } else {
            return base.toString();
        }
    }

    private static String listToString(NBTTagList tag) {
        // Elements are written in index order, separated by commas and without index prefixes, as
        // in [1,2,3].
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < tag.field_74747_a.size(); i++) {
            if (i != 0) {
                builder.append(',');
            }
            builder.append(valueToString(tag.field_74747_a.get(i)));
        }
        return builder.append(']').toString();
    }

    //endregion

}
