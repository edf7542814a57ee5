/*
 * A Pokemon whose getPosition returns the inherited position field as stored, which NbtSerializer
 * sets through setStorage when reading saved Pokemon.
 */
package com.valmerex.gts;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;

import java.util.UUID;

public class StoredPokemon extends Pokemon {

    public StoredPokemon(UUID uuid) {
        super(uuid);
    }

    @Override
    public StoragePosition getPosition(){
        return position;
    }

}
