/*
 * Server-side handling for the trading screens' containers. onPacketReceive reads an NBT "action"
 * string from the client and either opens a buy screen or buys a Pokémon listing, then answers
 * with a status packet built by sendStatus. Listings come from GTSDataStorage.JSON, and after a
 * purchase sendInfo pushes the player's balance and admin flag back to the GUI. Subclasses add
 * their own actions on top of onPacketReceive and lay out inventory slots with
 * addPlayerSlotsToContainer.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.BankAccountManager;
import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.PermissionManager;
import com.valmerex.gts.core.PokeListing;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.creativemd.creativecore.common.gui.container.SubContainer;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.enums.EnumType;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.nbt.NBTTagCompound;

public class BaseContainer extends SubContainer {


    public BaseContainer(EntityPlayer player) {
        super(player);
    }

    /**
     * Everything is skipped on the client, so only the server acts on these packets. Packets
     * without an action key, or with an unknown action, are ignored without a reply.
     */
    public void onPacketReceive(NBTTagCompound nbt) {
        if (isRemote()) return;
        if (nbt.func_74764_b("action")) {
            if (nbt.func_74779_i("action").equals("open_buy_screen")) {
                if(!openBuyScreen(nbt.func_74762_e("listing_id")))
                    sendStatus("something_went_wrong", ChatFormatting.DARK_RED);
            } else if (nbt.func_74779_i("action").equals("buy_poke_listing")) {
                // Any exception from the lookup, the purchase or the give-back is caught here,
                // printed to stderr and reported as something_went_wrong.
                try {
                    PokeListing listing = GTSDataStorage.JSON.getPokeListing(nbt.func_74762_e("listing_id"));
                    // An unknown listing id ends the request without sending any status packet.
                    if (listing == null) return;
                    if (!listing.isSeller(getPlayer())) {
                        if (purchaseListing(nbt.func_74762_e("listing_id"))) {
                            sendStatus("listing_bought", ChatFormatting.GREEN);
                            return;
                        } else {
                            sendStatus("something_went_wrong", ChatFormatting.DARK_RED);
                            return;
                        }
                    }
                    // Reached only when the requester is the seller, so the listing goes back to
                    // them instead of being bought. A false result is turned into an exception so
                    // the catch reports it.
                    if (!listing.giveBack(getPlayer())) {
                        throw new Exception("Could not give back listing");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendStatus("something_went_wrong", ChatFormatting.DARK_RED);
                }
            }
        }
    }

    /**
     * Re-reads the listing and refuses it, logging a warning, if it is missing, its id differs, it
     * already has a buyer or buy fails. On success the new balance is pushed to the GUI.
     */
    private boolean purchaseListing(int listingId) {
        PokeListing listing = GTSDataStorage.JSON.getPokeListing(listingId);
        if (listing == null || listing.getId() != listingId || listing.getBuyer() != null || !listing.buy(getPlayer())) {
            GTSMod.LOGGER.warn("WARNING: Unusal behaviur detected from player {} buying listing {}", getPlayer().func_70005_c_(), listing != null ? listing.getId() : "NULL");
            return false;
        }
        sendInfo();
        return true;
    }

    /**
     * Joins the names, level, shiny flag, owner, species, types, Gigantamax flag, form, ability,
     * nature, gender and growth into one string. Absent optional parts add nothing, and every part
     * ends with a space.
     */
    protected String describePokemon(Pokemon pixelmon) {
        String unloc = "";
        unloc += pixelmon.getLocalizedName() + " ";
        unloc += pixelmon.getNickname() + " ";
        unloc += "lvl" + pixelmon.getLevel() + " ";
        unloc += pixelmon.isShiny() ? "Shiny " : "";
        unloc += pixelmon.getOwnerName() + " ";
        unloc += pixelmon.getSpecies().name + " ";
        unloc += pixelmon.getBaseStats().getType1().name() + " ";
        unloc += pixelmon.getBaseStats().getType2() != null ? pixelmon.getBaseStats().getType2().name() + " " : "";
        unloc += pixelmon.hasGigantamaxFactor() ? "Gigantamax Gmax " : "";
        unloc += pixelmon.getFormEnum().getLocalizedName() + " ";
        unloc += pixelmon.getAbilityName() + " ";
        unloc += pixelmon.getNature().getLocalizedName() + " ";
        unloc += pixelmon.getGender().getLocalizedName() + " ";
        unloc += pixelmon.getGrowth().getLocalizedName() + " ";
        return unloc;
    }

    /**
     * Starts from the configured minimum and multiplies in each matching factor, and each *= casts
     * the product back to int. Example: base 100, shiny ×2, IV percentage 75 and 100-IV multiplier
     * 2 give 100 → 200 → 200 × 0.75 × 2 = 300. A result below 1 is raised to 1.
     */
    public int calculatePrice(Pokemon pixelmon) {
        int price = GTSMod.CONFIG.MIN_PRICE_FOR_POKEMONS;
        if (pixelmon.isShiny()) {
            price *= GTSMod.CONFIG.MIN_PRICE_MULTIPILLER_FOR_SHINY_POKEMONS;
        }
        if (pixelmon.isLegendary()) {
            price *= GTSMod.CONFIG.MIN_PRICE_MULTIPILLER_FOR_LEGENDARY_POKEMONS;
        }
        if (pixelmon.getUnlocalizedName().equals("pixelmon.ditto.name")) {
            price *= GTSMod.CONFIG.MIN_PRICE_MULTIPILLER_FOR_DITTO;
        }
        if (pixelmon.getBaseStats().getType2() == EnumType.Mystery) {
            price *= GTSMod.CONFIG.MIN_PRICE_MULTIPILLER_FOR_MYSTERY_TYPE;
        }
        if (pixelmon.getAbilitySlot() == 2) {
            price *= GTSMod.CONFIG.MIN_PRICE_MULTIPILLER_FOR_HIDDEN_ABILITY;
        }
        price *= (pixelmon.getIVs().getPercentage(3) / 100.0 * GTSMod.CONFIG.MIN_PRICE_MULTIPILLER_FOR_100_IV);
        if (price < 1) price = 1;
        return price;
    }

    private boolean openBuyScreen(int listingId) {
        Listing listing = GTSDataStorage.JSON.getListing(listingId);
        if (listing != null) {
            NBTTagCompound objectNbt = new NBTTagCompound();
            listing.writeToNBT(objectNbt);
            GuiHandler.openGui("gts.buy_item", objectNbt, player);
            return true;
        }
        return false;
    }



    @Override
    public void onOpened() {
        super.onOpened();
        if (isRemote()) return;
        sendInfo();

    }

    /**
     * Called when the container opens and after each successful purchase, so the GUI's balance and
     * admin state stay current.
     */
    protected void sendInfo() {
        NBTTagCompound infoTag = new NBTTagCompound();
        infoTag.func_74778_a("action", "info");
        infoTag.func_74768_a("balance", BankAccountManager.getBalance(player.func_110124_au()));
        infoTag.func_74757_a("isAdmin", isPlayerAdmin());
        sendNBTToGui(infoTag);
    }

    public void createControls() {
    }

    /**
     * The client gets the message id and the colour's single formatting character, not its name.
     */
    protected void sendStatus(String msgId, ChatFormatting color) {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("action", "status");
        nbt.func_74778_a("message", msgId);
        nbt.func_74778_a("color", String.valueOf(color.getChar()));
        sendNBTToGui(nbt);
    }

    protected boolean isPlayerAdmin() {
        return PermissionManager.INSTANCE.isAdmin(getPlayer());
    }

    public void addSlotToContainer(Slot slot) {
        controls.add(new StackLimitSlotControl(slot));
    }

    /**
     * Places the 27 main-inventory slots (indices 9–35) in a 3×9 grid, 21 px apart across and 22
     * px down, then the 9 hotbar slots (0–8) 71 px below yStart. Example: row 1, column 2 is index
     * 2 + 9 + 9 = 20 at (xStart + 42, yStart + 22).
     */
    public void addPlayerSlotsToContainer(EntityPlayer p, int xStart, int yStart) {
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.addSlotToContainer(new Slot(p.field_71071_by, col + row * 9 + 9, xStart + col * 21, yStart + row * 22));
            }
        }

        for (int col = 0; col < 9; ++col) {
            this.addSlotToContainer(new Slot(p.field_71071_by, col, xStart + col * 21, yStart + 71));
        }
    }

}
