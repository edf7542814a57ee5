/*
 * Runs the server side of the sell screen. On open it gathers the player's tradeable Pokémon, then
 * it answers page and search requests and turns a listing request into a stored listing. Each
 * request is an NBT compound whose "action" key picks the path, and answers go back through
 * sendNBTToGui or sendStatus. Party and PC contents are read into allPokemon only in onOpened, so
 * paging and searching work on that list rather than on live storage.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.NotificationManager;
import com.valmerex.gts.core.PermissionManager;
import com.valmerex.gts.core.PokeListing;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.MathHelper;

public class GtsServerHandler extends BaseContainer {

    protected static final int PAGE_SIZE = 4;

    /**
     * Raw list filled by loadPokemon, which removes nulls, eggs and Pokémon flagged untradeable.
     */
    private ArrayList allPokemon = new ArrayList();

    public GtsServerHandler(EntityPlayer player) {
        super(player);
    }

    @Override
    public void onPacketReceive(NBTTagCompound nbt) {
        super.onPacketReceive(nbt);

        // Only the server acts, and only on packets that carry an action.
        if (!isRemote() && nbt.func_74764_b("action")) {
            if (nbt.func_74779_i("action").equals("get_pokemons")) {
                try {
                    // A bad "show" value or an empty search throws into the catch below, which
                    // sends a generic failure status instead of a page.
                    ListingTab filter = ListingTab.parse(nbt.func_74779_i("show"));
                    if (filter == ListingTab.ALL)
                        sendAllPage(nbt.func_74762_e("page"));
                    else if (filter == ListingTab.SEARCH) {
                        String search = nbt.func_74779_i("search");
                        if (search.isEmpty())
                            throw new Exception("Search is empty");
                        sendSearchResults(search, nbt.func_74762_e("page"));
                    } else {
                        throw new Exception("Invalid show");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    sendStatus("something_went_wrong", ChatFormatting.DARK_RED);
                }
            } else if (nbt.func_74779_i("action").equals("add_poke_listing"))
                tryListPokemon(nbt);
        }
    }

    /**
     * Checks the client's form again here: a Pokémon must exist at the given box and slot, the
     * price must reach calculatePrice, and days must be within 1..MAX_LISTING_DAYS.
     */
    private boolean tryListPokemon(NBTTagCompound nbt) {
        int days = nbt.func_74762_e("days");
        int price = nbt.func_74762_e("price");
        Pokemon pokemon = Pixelmon.storageManager.getPokemon((EntityPlayerMP) getPlayer(), new StoragePosition(nbt.func_74762_e("box"), nbt.func_74762_e("slot")));

        if (pokemon != null && price >= calculatePrice(pokemon) && days > 0 && days <= GTSMod.CONFIG.MAX_LISTING_DAYS) {
            PokeListing listing = new PokeListing(this.player, pokemon, price, LocalDateTime.now().plusDays(days));
            // A permission refusal returns without logging or sending any status.
            if (!PermissionManager.INSTANCE.canSell(listing, this.player))
                return false;
            if (listing.isValid() && GTSDataStorage.JSON.putPokeListing(listing)){
                sendStatus("successfull_listing", ChatFormatting.DARK_GREEN);
                NotificationManager.newPokeListing(listing, (EntityPlayerMP) getPlayer());
                // The Pokémon leaves its storage slot only after the listing was stored, so a
                // failed store leaves it with the player.
                pokemon.getStorage().set(pokemon.getPosition(), null);
                return true;
            }
        }

        // Reached on every failed check except the permission refusal.
        GTSMod.LOGGER.error("Failed to put listing for pokemon {} from player {} with price {} and days {}", pokemon, player, price, days);
        sendStatus("something_went_wrong", ChatFormatting.DARK_RED);
        return false;
    }

    private void sendSearchResults(String search, int page) {
        List matches = new ArrayList();
        for (Pokemon pokemon : (ArrayList<Pokemon>)allPokemon)
            if (describePokemon(pokemon).toLowerCase().contains(search.toLowerCase()))
                matches.add(pokemon);

        // Rounds up: 9 matches give 9 / 4 = 2, plus 1 for the remainder, so 3 pages; no matches
        // give 0.
        int maxPage = matches.size() / PAGE_SIZE + (matches.size() % PAGE_SIZE > 0 ? 1 : 0);
        // A request for page 5 of 3 becomes 3, and with maxPage 0 the page is still 1, so
        // subList(0, 0) yields an empty page.
        int currentPage = Math.max(1, Math.min(page, maxPage));
        List pageList = matches.subList((currentPage - 1) * PAGE_SIZE, Math.min(matches.size(), currentPage * PAGE_SIZE));
        sendListPage(pageList, currentPage, maxPage);
    }

    private void sendAllPage(int page) {
        int maxPage = getMaxPage();
        int currentPage = Math.max(1, Math.min(page, maxPage));
        sendListPage(allPokemon.subList((currentPage - 1) * PAGE_SIZE, Math.min(currentPage * PAGE_SIZE, allPokemon.size())), currentPage, maxPage);
    }

    private void sendListPage(List list, int currentPage, int maxPage) {
        // The page numbers go out in the same compound; the client adopts them as its currentPage
        // and maxPage.
        NBTTagCompound serialized = NbtSerializer.serializePokemons(list);
        serialized.func_74768_a("page", currentPage);
        serialized.func_74768_a("maxPage", maxPage);
        sendNBTToGui(serialized);
    }

    private int getMaxPage() {
        // Same ceiling through float division: 9 Pokémon give ceil(2.25) = 3.
        return MathHelper.func_76123_f(allPokemon.size() / (float) PAGE_SIZE);
    }

    @Override
    public void onOpened() {
        super.onOpened();
        if (!isRemote()) {
            loadPokemon();
            sendAllPage(1);
        }
    }

    private void loadPokemon() {
        EntityPlayerMP player = (EntityPlayerMP) this.player;
        allPokemon.addAll(Arrays.asList(Pixelmon.storageManager.getParty(player).getAll()));
        allPokemon.addAll(Arrays.asList(Pixelmon.storageManager.getPCForPlayer(player).getAll()));
        allPokemon.removeIf((Predicate<Pokemon>) pokemon -> pokemon == null || pokemon.isEgg() || pokemon.hasSpecFlag("untradeable"));
    }

}
