/*
 * Server side of the sell screen. When the screen opens it gathers the player's party and PC
 * Pokémon, drops empty slots, eggs and untradeable ones, and sends the first page. That gathered
 * list is the set on offer: paging, search and sale requests are all checked against it.
 * "get_pokemons" requests are answered with a clamped page plus page and maxPage values, and
 * "add_poke_listing" requests are validated again before the Pokémon is moved from storage into a
 * stored listing.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.core.NotificationManager;
import com.valmerex.gts.core.PermissionManager;
import com.valmerex.gts.core.PokeListing;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.util.EnumShowListings;
import com.valmerex.gts.util.NBTTools;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.MathHelper;

public class GUISellPokemonContainer extends GUICoreContainer {
    
    /**
     * Four cards per page; the client places them 85 px apart inside a 360-wide panel.
     */
    protected static final int POKEMONS_PER_PAGE = 4;
    
    /**
     * Filled in onOpened, on the server only.
     */
    private ArrayList<Pokemon> pokemons = new ArrayList<>();

    public GUISellPokemonContainer(EntityPlayer player) {
        super(player);
    }
    
    @Override
    public void onPacketReceive(NBTTagCompound nbt) {
        super.onPacketReceive(nbt);
        // Only the server side handles these actions.
        if (!isRemote() && nbt.func_74764_b("action")) {
            if (nbt.func_74779_i("action").equals("get_pokemons")) {
                try {
                    // valueOf throws on an unknown name; that case and an empty search both end in
                    // the catch below, which sends a generic error message.
                    EnumShowListings show = EnumShowListings.valueOf(nbt.func_74779_i("show"));
                    if (show == EnumShowListings.ALL) {
                        sendPokemons(nbt.func_74762_e("page"));
                    } else if (show == EnumShowListings.SEARCH) {
                        String search = nbt.func_74779_i("search");
                        if (search.isEmpty()) {
                            throw new Exception("Search is empty");
                        }
                        sendSearch(search, nbt.func_74762_e("page"));
                    } else {
                        throw new Exception("Invalid show");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendStatusMessage("something_went_wrong", ChatFormatting.DARK_RED);
                }
            } else if (nbt.func_74779_i("action").equals("add_poke_listing")) {
                tryToSell(nbt);
            }
        }
    }
    
    private boolean tryToSell(NBTTagCompound nbt) {
        int days = nbt.func_74762_e("days");
        int price = nbt.func_74762_e("price");
        int box = nbt.func_74762_e("box");
        int slot = nbt.func_74762_e("slot");
        // Storage is read only if the box and slot belong to an offered Pokémon. The contains
        // check then confirms that the Pokémon now at that slot is one of the offered ones.
        Pokemon pokemon = isOfferedPosition(box, slot)
                ? Pixelmon.storageManager.getPokemon((EntityPlayerMP) getPlayer(), new StoragePosition(box, slot))
                : null;
        if (pokemon != null &&
                pokemons.contains(pokemon) &&
                !pokemon.isEgg() &&
                !pokemon.hasSpecFlag("untradeable") &&
                price >= getMinPrice(pokemon) &&
                days > 0 && days <= GTSMod.CONFIG.MAX_LISTING_DAYS) {
            // The listing expires the given number of days from now.
            PokeListing listing = new PokeListing(player, pokemon, price, LocalDateTime.now().plusDays(days));
            
            //Проверка разрешения на продажу покемона
            if (!PermissionManager.INSTANCE.canSell(listing, player)) {
                // A permission refusal returns without a log entry or status message.
                return false;
            }
            if (listing.isValid() && GTSDataStorage.JSON.putPokeListing(listing)) {
                sendStatusMessage("successfull_listing", ChatFormatting.DARK_GREEN);
                NotificationManager.newPokeListing(listing, (EntityPlayerMP) getPlayer());
                // The Pokémon is removed from its slot only after the listing has been stored.
                pokemon.getStorage().set(pokemon.getPosition(), null);
                return true;
            }
        }
        // Every failed check ends here; pokemon may be null in the log.
        GTSMod.LOGGER.error("Failed to put listing for pokemon {} from player {} with price {} " +
                        "and days {}", pokemon, player, price, days);
        sendStatusMessage("something_went_wrong", ChatFormatting.DARK_RED);
        return false;
    }
    
    private boolean isOfferedPosition(int box, int slot) {
        for (Pokemon candidate : pokemons) {
            StoragePosition position = candidate.getPosition();
            if (position != null && position.box == box && position.order == slot) {
                return true;
            }
        }
        return false;
    }
    
    private void sendSearch(String search, int page) {
        List<Pokemon> toSend = new ArrayList<>();
        for (Pokemon pokemon : pokemons) {
            // Matching ignores case and uses the text from getPokemonInfoForSearch.
            if (getPokemonInfoForSearch(pokemon).toLowerCase().contains(search.toLowerCase())) {
                toSend.add(pokemon);
            }
        }
        // Rounds up: 9 matches give 3 pages, and a request for page 5 becomes page 3 with items 8
        // to 9. With no matches maxPage is 0, page is clamped to 1 and the sublist (0, 0) is
        // empty.
        int maxPage = toSend.size() / POKEMONS_PER_PAGE + (toSend.size() % POKEMONS_PER_PAGE > 0 ? 1 : 0);
        page = Math.max(1, Math.min(page, maxPage));
        toSend = toSend.subList((page - 1) * POKEMONS_PER_PAGE, Math.min(toSend.size(), page * POKEMONS_PER_PAGE));
        sendPokemons(toSend, page, maxPage);
    }
    
    private void sendPokemons(int page) {
        int maxPage = getMaxPage();
        page = Math.max(1, Math.min(page, maxPage));
        // Uses the same clamping as the search path, so an empty offer list sends page 1 of 0 with
        // no Pokémon.
        List<Pokemon> pokemons = this.pokemons.subList((page - 1) * POKEMONS_PER_PAGE, Math.min(page * POKEMONS_PER_PAGE, this.pokemons.size()));
        sendPokemons(pokemons, page, maxPage);
    }
    
    private void sendPokemons(List<Pokemon> pokemons, int page, int maxPage) {
        // The GUI reads "page" and "maxPage" from this packet alongside the packed Pokémon.
        NBTTagCompound nbt = NBTTools.Pokemons2NBT(pokemons);
        nbt.func_74768_a("page", page);
        nbt.func_74768_a("maxPage", maxPage);
        sendNBTToGui(nbt);
    }
    
    private int getMaxPage() {
        // Rounds up, for example 10 Pokémon / 4 = 2.5, giving 3 pages.
        return MathHelper.func_76123_f(pokemons.size() / (float) POKEMONS_PER_PAGE);
    }
    
    @Override
    public void onOpened() {
        super.onOpened();

        if (!isRemote()) {
            acquirePokemons();
            sendPokemons(1);
        }
    }
    
    private void acquirePokemons() {
        EntityPlayerMP player = (EntityPlayerMP) this.player;
        // The party is added before the PC, so party Pokémon come first in every page and search.
        pokemons.addAll(Arrays.asList(Pixelmon.storageManager.getParty(player).getAll()));
        pokemons.addAll(Arrays.asList(Pixelmon.storageManager.getPCForPlayer(player).getAll()));
        // Drops empty slots, eggs and untradeable Pokémon so they never appear or pass
        // isOfferedPosition.
        pokemons.removeIf((pokemon) -> pokemon == null || pokemon.isEgg() || pokemon.hasSpecFlag("untradeable"));
    }
}
