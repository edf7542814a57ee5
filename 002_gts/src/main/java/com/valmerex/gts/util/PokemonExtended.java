/*
 * Pokemon subclass whose getPosition returns the inherited position field as is, so the box and
 * slot set in NBTTools.NBT2Pokemons are what callers get back.
 */
package com.valmerex.gts.util;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;

import java.util.UUID;

public class PokemonExtended extends Pokemon {

    public PokemonExtended(UUID uuid) {
        super(uuid);
    }

    @Override
    public StoragePosition getPosition() {
        return this.position;
    }
}
