/*
 * Server-side counterpart of the GTS screens: it reads request packets sent by GUICore and answers
 * with NBT messages that GUICore.receiveContainerPacket understands. An open_buy_screen request
 * serializes the stored listing and opens the buy screen. A buy_poke_listing request either
 * returns the listing to its seller or runs a purchase and refreshes the buyer's balance. Info
 * messages carrying the balance and admin flag go out on opening and after each purchase, and
 * failures reach the client as a status message key plus a color character. It also computes the
 * minimum Pokémon price from configuration and lays out the player's inventory slots.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.core.BankAccountManager;
import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.PermissionManager;
import com.valmerex.gts.core.PokeListing;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.gui.controls.SlotControlExtended;
import com.creativemd.creativecore.common.gui.container.SubContainer;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.enums.EnumType;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.nbt.NBTTagCompound;

public class GUICoreContainer extends SubContainer {

    public GUICoreContainer(EntityPlayer player) {
        super(player);
    }

    public void onPacketReceive(NBTTagCompound nbt) {
        // Requests are acted on only on the server side; the client copy of the container returns
        // at once.
        if (isRemote())
            return;
        if (nbt.func_74764_b("action")) {
            if (nbt.func_74779_i("action").equals("open_buy_screen")) {
                if (!openBuyItemScreen(nbt.func_74762_e("listing_id"))){
                    sendStatusMessage("something_went_wrong", ChatFormatting.DARK_RED);
                }
            } else if (nbt.func_74779_i("action").equals("buy_poke_listing")) {
                try {
                    PokeListing listing = GTSDataStorage.JSON.getPokeListing(nbt.func_74762_e("listing_id"));
                    // An unknown id ends the request without any status message to the client.
                    if (listing == null)
                        return;
                    // A seller choosing their own listing gets it back instead of buying it;
                    // success sends no message, and failure becomes an exception so the catch
                    // below reports it.
                    if (listing.isSeller(getPlayer())) {
                        if (!listing.giveBack(getPlayer()))
                            throw new Exception("Could not give back listing");
                    } else {
                        // The id is read from the packet again, and buyListing fetches the listing
                        // a second time before buying.
                        if(buyListing(nbt.func_74762_e("listing_id"))){
                            sendStatusMessage("listing_bought", ChatFormatting.GREEN);
                        } else {
                            sendStatusMessage("something_went_wrong", ChatFormatting.DARK_RED);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from storage, give-back or purchase is printed and reported to
                    // the player as something_went_wrong instead of propagating.
                    e.printStackTrace();
                    sendStatusMessage("something_went_wrong", ChatFormatting.DARK_RED);
                }
            }
        }
    }

    private boolean buyListing(int id) {
        PokeListing listing = GTSDataStorage.JSON.getPokeListing(id);
        // The purchase runs only if the stored listing still has the requested id and no buyer, so
        // a listing already sold is rejected before buy is called; on success the buyer's new
        // balance is pushed to the client.
        if(listing != null && listing.getId() == id && listing.getBuyer() == null && listing.buy(getPlayer())){
            sendInfo();
            return true;
        }
        // Each rejected purchase is logged with the player's name and the listing id, or NULL when
        // the listing could not be found.
        GTSMod.LOGGER.warn("WARNING: Unusal behaviur detected from player {} buying listing {}",
                getPlayer().func_70005_c_(), listing != null ? listing.getId() : "NULL");
        return false;
    }

    /**
     * Concatenates searchable words for a Pokémon, each followed by a space: names, level as
     * lvl<n>, owner, species, types, form, ability, nature, gender and growth. The shiny and
     * Gigantamax words and the second type appear only when they apply.
     */
    protected String getPokemonInfoForSearch(Pokemon pokemon) {
        String info = "";
        info += pokemon.getLocalizedName() + " ";
        info += pokemon.getNickname() + " ";
        info += "lvl" + pokemon.getLevel() + " ";
        info += (pokemon.isShiny() ? "Shiny " : "");
        info += pokemon.getOwnerName() + " ";
        info += pokemon.getSpecies().name + " ";
        info += pokemon.getBaseStats().getType1().name() + " ";
        info += (pokemon.getBaseStats().getType2() != null ? pokemon.getBaseStats().getType2().name() + " " : "");
        info += (pokemon.hasGigantamaxFactor() ? "Gigantamax Gmax " : "");
        info += pokemon.getFormEnum().getLocalizedName() + " ";
        info += pokemon.getAbilityName() + " ";
        info += pokemon.getNature().getLocalizedName() + " ";
        info += pokemon.getGender().getLocalizedName() + " ";
        info += pokemon.getGrowth().getLocalizedName() + " ";
        return info;
    }

    /**
     * Starts from the configured base price and multiplies it once for each matching trait, then
     * scales it by the percentage from getPercentage(3) times MIN_PRICE_MULTIPILLER_FOR_100_IV.
     */
    public int getMinPrice(Pokemon pokemon) {
        int minPrice = GTSMod.CONFIG.MIN_PRICE_FOR_POKEMONS;
        if (pokemon.isShiny())
            minPrice *= GTSMod.CONFIG.MIN_PRICE_MULTIPILLER_FOR_SHINY_POKEMONS;
        if (pokemon.isLegendary())
            minPrice *= GTSMod.CONFIG.MIN_PRICE_MULTIPILLER_FOR_LEGENDARY_POKEMONS;
        if (pokemon.getUnlocalizedName().equals("pixelmon.ditto.name"))
            minPrice *= GTSMod.CONFIG.MIN_PRICE_MULTIPILLER_FOR_DITTO;
        if (pokemon.getBaseStats().getType2() == EnumType.Mystery)
            minPrice *= GTSMod.CONFIG.MIN_PRICE_MULTIPILLER_FOR_MYSTERY_TYPE;
        if (pokemon.getAbilitySlot() == 2)
            minPrice *= GTSMod.CONFIG.MIN_PRICE_MULTIPILLER_FOR_HIDDEN_ABILITY;
        // The compound assignment narrows the double product back to int and drops the fraction: a
        // base of 1,000 with a shiny multiplier of 2 gives 2,000, and a 50 percent value with a
        // multiplier of 1.0 then gives 1,000.
        minPrice *= (pokemon.getIVs().getPercentage(3) / 100.0 * GTSMod.CONFIG.MIN_PRICE_MULTIPILLER_FOR_100_IV);
        // A result of 0, for example from a 0 percent value, is raised to 1, so the minimum price
        // is always at least 1.
        return Math.max(minPrice, 1);
    }

    private boolean openBuyItemScreen(int listingId) {
        Listing listing = GTSDataStorage.JSON.getListing(listingId);
        if (listing != null) {
            NBTTagCompound nbt = new NBTTagCompound();
            listing.writeToNBT(nbt);
            // Opens the buy screen for this player with the listing's serialized NBT; the false
            // branch lets onPacketReceive send something_went_wrong.
            GuiHandler.openGui("gts.buy_item", nbt, player);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onOpened() {
        super.onOpened();
        if (!isRemote()) {
            // Gives the client its balance and admin flag as soon as the screen opens, before any
            // purchase happens.
            sendInfo();
        }
    }

    protected void sendInfo() {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("action", "info");
        nbt.func_74768_a("balance", BankAccountManager.getBalance(player.func_110124_au()));
        // The client stores this flag, and the listings screen uses it to show its history button.
        nbt.func_74757_a("isAdmin", isAdmin());
        sendNBTToGui(nbt);
    }

    public void createControls() {
    }

    protected void sendStatusMessage(String message, ChatFormatting color) {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("action", "status");
        nbt.func_74778_a("message", message);
        // Sends the formatting character alone; GUICore.receiveStatusMessage prepends the section
        // sign and translates gts.status.<message>.
        nbt.func_74778_a("color", String.valueOf(color.getChar()));
        sendNBTToGui(nbt);
    }

    protected boolean isAdmin() {
        return PermissionManager.INSTANCE.isAdmin(getPlayer());
    }

    /**
     * @param slot The slot to be added to the container
     */
    public void addSlotToContainer(Slot slot) {
        controls.add(new SlotControlExtended(slot));
    }

    public void addPlayerSlotsToContainer(EntityPlayer player, int x, int y) {
        // normal slots for the three middle rows
        int i;
        for (i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                // Main inventory indices 9 to 35 fill three rows of nine, 21 pixels apart
                // horizontally and 22 vertically; for example row 1, column 0 is index 18 at (x, y
                // + 22).
                int index = j + i * 9 + 9;
                addSlotToContainer(new Slot(player.field_71071_by, index, j * 21 + x, i * 22 + y));
            }
        }
        // slots for the player action bar
        for (i = 0; i < 9; i++) {
            // Hotbar indices 0 to 8 sit in one row 71 pixels below y, under the three main rows.
            addSlotToContainer(new Slot(player.field_71071_by, i, i * 21 + x, 71 + y));
        }
    }
}
