/* Stand-in for Pixelmon's Pokémon storage (host API): numbered boxes of slots. */
package com.pixelmonmod.pixelmon.api.storage;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

public abstract class PokemonStorage {
    private final Pokemon[][] boxes;
    private final int firstBox;

    protected PokemonStorage(int firstBox, int boxCount, int boxSize) {
        this.firstBox = firstBox;
        this.boxes = new Pokemon[boxCount][boxSize];
    }

    public Pokemon[] getAll() {
        Pokemon[] all = new Pokemon[boxes.length * boxes[0].length];
        for (int b = 0; b < boxes.length; b++) System.arraycopy(boxes[b], 0, all, b * boxes[0].length, boxes[0].length);
        return all;
    }

    public Pokemon get(StoragePosition position) {
        return boxes[position.box - firstBox][position.order];
    }

    public void set(StoragePosition position, Pokemon pokemon) {
        Pokemon old = get(position);
        if (old != null && old != pokemon) old.setStorage(null, null);
        boxes[position.box - firstBox][position.order] = pokemon;
        if (pokemon != null) pokemon.setStorage(this, position);
    }

    public StoragePosition getPosition(Pokemon pokemon) {
        for (int b = 0; b < boxes.length; b++)
            for (int i = 0; i < boxes[b].length; i++) if (boxes[b][i] == pokemon) return new StoragePosition(b + firstBox, i);
        return null;
    }

    /** Puts the Pokémon in the first empty slot; false when there is none. */
    public boolean add(Pokemon pokemon) {
        for (int b = 0; b < boxes.length; b++) {
            for (int i = 0; i < boxes[b].length; i++) {
                if (boxes[b][i] == null) {
                    set(new StoragePosition(b + firstBox, i), pokemon);
                    return true;
                }
            }
        }
        return false;
    }
}
