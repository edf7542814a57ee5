package com.valmerex.gts.core;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.util.NBTTools;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatterBuilder;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Represents a listing that sells a Pokemon.
 */
public class PokeListing {
    /**
     * A listing loaded from storage gets id from there. One built for a new sale leaves id at 0.
     */
    public int id;
    public boolean active;
    public String seller;
    public UUID sellerUuid;
    public Pokemon sellingObject;
    public int price;
    public LocalDateTime addedOn;
    public LocalDateTime expiresOn;
    /**
     * Together with boughtOn, this marks the listing as sold. Both stay null on a new listing.
     */
    public String buyer;
    public LocalDateTime boughtOn;


    /**
     * These names serve as both the NBT keys and the SQL column names, so renaming one stops
     * existing stored data from being read.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_ACTIVE = "active";
    public static final String FIELD_SELLER = "seller";
    public static final String FIELD_SELLER_UUID = "sellerUuid";
    public static final String FIELD_SELLING_OBJECT = "sellingObject";
    public static final String FIELD_PRICE = "price";
    public static final String FIELD_ADDED_ON = "addedOn";
    public static final String FIELD_EXPIRES_ON = "expiresOn";
    public static final String FIELD_BUYER = "buyer";
    public static final String FIELD_BOUGHT_ON = "boughtOn";

    /**
     * Constructor for creating {@link PokeListing} from stored data.
     * @param id The id of the PokeListing.
     * @param active The active state of the PokeListing.
     * @param seller The seller name of the PokeListing.
     * @param sellerUuid The seller uuid of the PokeListing.
     * @param sellingObject The selling Pokemon serialised in NBT of the PokeListing.
     * @param price The price of the PokeListing.
     * @param addedOn The addition date of the PokeListing.
     * @param expiresOn The expiry date of the PokeListing.
     * @param buyer The buyer name of the PokeListing, or null if not sold.
     * @param boughtOn The buying date of the PokeListing, or null if not sold.
     */
    public PokeListing(int id, boolean active, String seller, String sellerUuid, String sellingObject, int price, String addedOn, String expiresOn, String buyer, String boughtOn) {
        this.id = id;
        this.active = active;
        this.seller = seller;
        // A null or malformed UUID string throws here and is not caught, so the whole listing
        // fails to load.
        this.sellerUuid = UUID.fromString(sellerUuid);
        // When the NBT cannot be read, sellingObject stays null, which makes isValid false.
        NBTTagCompound nbt = NBTTools.String2NBT(sellingObject);
        try {
            this.sellingObject = nbt != null ? Pixelmon.pokemonFactory.create(nbt) : null;
        } catch (Exception e) {
            GTSMod.LOGGER.error("Error creating Pokemon from NBT: {}", sellingObject);
            e.printStackTrace();
            // A Pokemon that fails to deserialise still yields a listing object, but it is marked
            // inactive, so it cannot be bought.
            this.active = false;
        }
        this.price = price;
        this.addedOn = Listing.parseDateTime(addedOn);
        this.expiresOn = Listing.parseDateTime(expiresOn);
        this.buyer = buyer;
        this.boughtOn = Listing.parseDateTime(boughtOn);
    }

    /**
     * Creates a new PokeListing with the given parameters.
     * @param seller The seller of the PokeListing, which is the player who created it.
     * @param sellingObject The Pokemon being sold.
     * @param price The price of the PokeListing.
     * @param expiresOn The expiration date of the PokeListing, which is the date on after which the PokeListing expires.
     */
    public PokeListing(EntityPlayer seller, Pokemon sellingObject, int price, LocalDateTime expiresOn) {
        active = true;
        this.seller = seller.func_70005_c_();
        this.sellerUuid = seller.func_110124_au();
        this.sellingObject = sellingObject;
        this.price = price;
        this.addedOn = LocalDateTime.now();
        this.expiresOn = expiresOn;
    }

    /**
     * Creates a PokeListing from a NBTTagCompound.
     * @param tag The tag to create the Pokelisting from.
     */
    public PokeListing(NBTTagCompound tag) {
        // The arguments must follow the order of the String-based constructor, and the keys must
        // match those written by writeToNBT.
        this(tag.func_74762_e(FIELD_ID), tag.func_74767_n(FIELD_ACTIVE), tag.func_74779_i(FIELD_SELLER), tag.func_74779_i(FIELD_SELLER_UUID),
                tag.func_74779_i(FIELD_SELLING_OBJECT), tag.func_74762_e(FIELD_PRICE),
                tag.func_74779_i(FIELD_ADDED_ON), tag.func_74779_i(FIELD_EXPIRES_ON),
                tag.func_74779_i(FIELD_BUYER), tag.func_74779_i(FIELD_BOUGHT_ON));
    }

    /**
     * Creates a PokeListing from a ResultSet.
     * @param rs The ResultSet to create the PokeListing from.
     * @throws SQLException If an error occurs while reading the ResultSet.
     */
    public PokeListing(ResultSet rs) throws SQLException {
        this(rs.getInt(FIELD_ID), rs.getBoolean(FIELD_ACTIVE), rs.getString(FIELD_SELLER), rs.getString(FIELD_SELLER_UUID),
                rs.getString(FIELD_SELLING_OBJECT), rs.getInt(FIELD_PRICE),
                rs.getString(FIELD_ADDED_ON), rs.getString(FIELD_EXPIRES_ON),
                rs.getString(FIELD_BUYER), rs.getString(FIELD_BOUGHT_ON));
    }

    /**
     * Writes the data of this PokeListing to the given NBTTagCompound. This is used for writing the data of this PokeListing to a NBT file.
     * @param tag The NBTTagCompound to write the data of this PokeListing to.
     */
    public void writeToNBT(NBTTagCompound tag) {
        tag.func_74768_a(FIELD_ID, id);
        tag.func_74757_a(FIELD_ACTIVE, active);
        tag.func_74778_a(FIELD_SELLER, seller);
        tag.func_74778_a(FIELD_SELLER_UUID, sellerUuid.toString());
        tag.func_74778_a(FIELD_SELLING_OBJECT, getSerialisedPokemon());
        tag.func_74768_a(FIELD_PRICE, price);
        // Times are stored to the second, so fractional seconds are dropped on a round trip.
        tag.func_74778_a(FIELD_ADDED_ON, addedOn.format(new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd HH:mm:ss").toFormatter()));
        tag.func_74778_a(FIELD_EXPIRES_ON, expiresOn.format(new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd HH:mm:ss").toFormatter()));
        // Buyer and bought-on keys are written only for sold listings, so unsold ones omit them.
        if (isSold()) {
            tag.func_74778_a(FIELD_BUYER, buyer);
            tag.func_74778_a(FIELD_BOUGHT_ON, boughtOn.format(new DateTimeFormatterBuilder().appendPattern("yyyy-MM-dd HH:mm:ss").toFormatter()));
        }
    }

    /**
     * Gets the serialized Pokemon of this PokeListing.
     * Uses {@link com.pixelmonmod.pixelmon.api.pokemon.Pokemon#writeToNBT}
     * @return The serialized Pokemon of this PokeListing.
     */
    private String getSerialisedPokemon() {
        // Requires sellingObject to be non-null, so writeToNBT cannot be used on a listing whose
        // Pokemon failed to load.
        return NBTTools.NBT2String(sellingObject.writeToNBT(new NBTTagCompound()));
    }

    /**
     * Gets the id of this PokeListing.
     * @return The id of this PokeListing.
     */
    public int getId() {
        return id;
    }

    /**
     * Checks if this PokeListing is expired.
     * @return True if the PokeListing is expired, false otherwise.
     */
    public boolean isExpired() {
        // A listing whose expiry equals the current time is not yet expired.
        return expiresOn.isBefore(LocalDateTime.now());
    }

    /**
     * Checks if this PokeListing is valid.
     * A PokeListing is valid if it has non-empty seller field, non-null sellerUuid field, non null sellingObject field, positive value price field.
     * @return True if the PokeListing is valid, false otherwise.
     */
    public boolean isValid() {
        // The seller must be non-null. A price of 0 makes the listing invalid.
        return !seller.isEmpty() && sellerUuid != null && sellingObject != null && price > 0;
    }

    /**
     * Checks if this PokeListing is active.
     * An active PokeListing is marked active, not expired and conforms to the {@link PokeListing#isValid()} parameters.
     * @return True if the PokeListing is active, false otherwise.
     */
    public boolean isActive() {
        return isValid() && !isExpired() && active;
    }

    /**
     * Checks if this PokeListing is already sold.
     * @return True if the PokeListing is sold, false otherwise.
     */
    public boolean isSold() {
        // boughtOn is tested first, so buyer is read only once a purchase time exists, and it must
        // then be non-null.
        return boughtOn != null && !buyer.isEmpty();
    }

    /**
     * Gets the seller of this PokeListing.
     * @return The seller of this PokeListing.
     */
    public String getSeller() {
        return seller;
    }

    /**
     * Gets the selling Pokemon of this PokeListing.
     * @return The selling Pokemon of this PokeListing.
     */
    public Pokemon getPokemon() {
        return sellingObject;
    }

    /**
     * Gets the price of this PokeListing.
     * @return The price of this PokeListing
     */
    public int getPrice() {
        return price;
    }

    /**
     * Gets the date and time when this PokeListing expires.
     * @return The date and time when this PokeListing expires.
     */
    public LocalDateTime getExpiresOn() {
        return expiresOn;
    }

    /**
     * Checks if the given Player is the seller of this PokeListing.
     * @param player The Player to check if they are the seller of this PokeListing
     * @return True if the given Player is the seller of this PokeListing, false otherwise.
     */
    public boolean isSeller(EntityPlayer player) {
        return player.func_110124_au().equals(sellerUuid);
    }

    /**
     * Sets the active state of this PokeListing.
     * @param active The active state of this PokeListing.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Allows the player to buy this PokeListing.
     * @param buyer The player who wants to buy this PokeListing.
     */
    public boolean buy(EntityPlayer buyer) {
        if (!isValid() || !isActive()) {
            GTSMod.LOGGER.warn("Player {} attempted to buy invalid listing {}", buyer, this);
            return false;
        }
        Pokemon pokemon = getPokemon();
        if (pokemon == null) {
            GTSMod.LOGGER.warn("Player {} attempted to buy invalid listing {} with null or undeserialisabled pokemon", buyer, this);
            return false;
        }
        if (BankAccountManager.getBalance(buyer.func_110124_au()) < price) {
            GTSMod.LOGGER.warn("Player {} attempted to buy listing {} with insufficient funds", buyer, this);
            return false;
        }
        // When the seller buys their own listing, no buyer or purchase time is recorded and no
        // sale notification is sent. The same price is then charged and credited to one account.
        if (!isSeller(buyer)) {
            this.buyer = buyer.func_70005_c_();
            this.boughtOn = LocalDateTime.now();
            NotificationManager.listingSold(this, (EntityPlayerMP) buyer);
        }
        this.active = false;
        // Save before handing out the Pokemon
        if (!GTSDataStorage.JSON.savePokeListing(this)) {
            GTSMod.LOGGER.warn("Failed to save listing {} on purchase by {}", this, buyer);
            return false;
        }
        Pixelmon.storageManager.getParty((EntityPlayerMP) buyer).add(pokemon);
        // Money moves only after the Pokemon is added. The balance check above is the only funds
        // guard.
        BankAccountManager.chargePlayer(buyer.func_110124_au(),price);
        BankAccountManager.addMoney(sellerUuid,price);
        return true;
    }

    /**
     * Gives the Pokemon of this PokeListing back to the player.
     * @param player The player to give this PokeListing back to.
     */
    public boolean giveBack(EntityPlayer player) {
        if (!isValid()) {
            GTSMod.LOGGER.warn("Player {} attempted to give invalid listing {}", player, this);
            return false;
        }
        if (!isSeller(player)) {
            GTSMod.LOGGER.warn("Player {} attempted to give back listing {} that they do not own", player, this);
            return false;
        }
        // This tests the raw flag rather than isActive, so an expired listing can still be given
        // back.
        if (!active) {
            GTSMod.LOGGER.warn("Player {} attempted to give back listing {} that is not active", player, this);
            return false;
        }
        Pokemon pokemon = getPokemon();
        if (pokemon == null) {
            GTSMod.LOGGER.warn("Player {} attempted to give invalid listing {} with null or undeserialisabled pokemon", player, this);
            return false;
        }
        this.active = false;
        // Save before handing out the Pokemon
        if (!GTSDataStorage.JSON.savePokeListing(this)) {
            GTSMod.LOGGER.warn("Failed to save listing {} on give item to {}", this, player);
            this.active = true;
            return false;
        }
        Pixelmon.storageManager.getParty((EntityPlayerMP) player).add(pokemon);
        return true;
    }

    /**
     * Gets the buyer of this PokeListing.
     * @return The buyer of this PokeListing.
     */
    public String getBuyer() {
        return buyer;
    }

    /**
     * Gets the date and time when this PokeListing was sold.
     * @return The date and time when this PokeListing was sold.
     */
    public LocalDateTime getSoldOn() {
        return boughtOn;
    }
}
