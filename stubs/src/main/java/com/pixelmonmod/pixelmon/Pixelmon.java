/* Stand-in for Pixelmon's main class (host API): its storage, Pokémon factory and bank. */
package com.pixelmonmod.pixelmon;

import com.pixelmonmod.pixelmon.api.economy.BankAccountManager;
import com.pixelmonmod.pixelmon.api.pokemon.PokemonFactory;
import com.pixelmonmod.pixelmon.api.storage.StorageManager;
import com.pixelmonmod.pixelmon.config.PixelmonItemsHeld;
import com.pixelmonmod.pixelmon.config.PixelmonItemsQuests;

import net.minecraft.client.resources.I18n;

public class Pixelmon {
    public static final StorageManager storageManager = new StorageManager();
    public static final PokemonFactory pokemonFactory = new PokemonFactory();
    public static final BankAccountManager moneyManager = new BankAccountManager();

    /** Registers Pixelmon's items and loads its translations, as the mod does when it loads. */
    public static void init() {
        if (PixelmonItemsHeld.destinyKnot == null || PixelmonItemsQuests.coin_case == null) throw new IllegalStateException();
        I18n.loadDomain("pixelmon");
    }
}
