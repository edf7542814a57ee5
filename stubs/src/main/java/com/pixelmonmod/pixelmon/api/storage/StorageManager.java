/* Stand-in for Pixelmon's storage manager (host API): each player's party and PC, by UUID. */
package com.pixelmonmod.pixelmon.api.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraft.entity.player.EntityPlayerMP;

public class StorageManager {
    private final Map<UUID, PCStorage> pcs = new HashMap<>();
    private final Map<UUID, PlayerPartyStorage> parties = new HashMap<>();

    public PCStorage getPCForPlayer(EntityPlayerMP player) {
        return pcs.computeIfAbsent(player.func_110124_au(), uuid -> new PCStorage());
    }

    public PlayerPartyStorage getParty(EntityPlayerMP player) {
        return parties.computeIfAbsent(player.func_110124_au(), uuid -> new PlayerPartyStorage(getPCForPlayer(player)));
    }

    public Pokemon getPokemon(EntityPlayerMP player, StoragePosition position) {
        PokemonStorage storage = position.box == -1 ? getParty(player) : getPCForPlayer(player);
        return position.box < 30 && position.order >= 0 && position.order < (position.box == -1 ? 6 : 30) ? storage.get(position) : null;
    }
}
