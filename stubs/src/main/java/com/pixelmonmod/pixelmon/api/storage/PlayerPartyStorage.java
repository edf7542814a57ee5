/* Stand-in for Pixelmon's party (host API): six slots in box -1; a Pokémon added to a full party goes to the PC. */
package com.pixelmonmod.pixelmon.api.storage;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

public class PlayerPartyStorage extends PokemonStorage {
    private final PCStorage pc;

    public PlayerPartyStorage(PCStorage pc) {
        super(-1, 1, 6);
        this.pc = pc;
    }

    public boolean add(Pokemon pokemon) {
        return super.add(pokemon) || pc.add(pokemon);
    }
}
