/* Stand-in for Pixelmon's Pokémon factory (host API). */
package com.pixelmonmod.pixelmon.api.pokemon;

import java.util.UUID;

import com.pixelmonmod.pixelmon.enums.EnumSpecies;

import net.minecraft.nbt.NBTTagCompound;

public class PokemonFactory {
    public Pokemon create(NBTTagCompound nbt) {
        Pokemon pokemon = new Pokemon(nbt.func_186857_a("UUID"));
        pokemon.readFromNBT(nbt);
        return pokemon;
    }

    public Pokemon create(EnumSpecies species) {
        return new Pokemon(UUID.randomUUID()).setSpecies(species);
    }
}
