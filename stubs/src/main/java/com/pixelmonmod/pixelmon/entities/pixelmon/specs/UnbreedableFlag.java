/* Stand-in for Pixelmon's "unbreedable" spec flag (host API). */
package com.pixelmonmod.pixelmon.entities.pixelmon.specs;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

public class UnbreedableFlag {
    public static final UnbreedableFlag UNBREEDABLE = new UnbreedableFlag();

    public boolean matches(Pokemon pokemon) {
        return pokemon.hasSpecFlag("unbreedable");
    }
}
