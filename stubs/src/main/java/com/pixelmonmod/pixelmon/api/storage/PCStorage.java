/* Stand-in for Pixelmon's PC (host API): 30 boxes of 30. */
package com.pixelmonmod.pixelmon.api.storage;

public class PCStorage extends PokemonStorage {
    public PCStorage() {
        super(0, 30, 30);
    }
}
