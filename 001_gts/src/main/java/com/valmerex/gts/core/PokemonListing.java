/*
 * Holds a market listing of a single Pixelmon Pokemon sold for a price, with the buyer and
 * purchase time once sold. Like ItemListing, its NBT and ResultSet constructors read the KEY_
 * names that writeToNBT writes and pass text to the main constructor. That constructor turns the
 * stored text back into a Pokemon through NbtSerializer.parseNbt and Pixelmon.pokemonFactory. The
 * Pokemon goes out through serializePokemon as JSON text of its NBT, so the two directions must
 * stay in step. Dates use ItemListing.parseDate and ItemListing.DATE_PATTERN.
 */
package com.valmerex.gts.core;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.NbtSerializer;
import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatterBuilder;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class PokemonListing {

    public static final String
            KEY_ID = "id",
            KEY_ACTIVE = "active",
            KEY_SELLER = "seller",
            KEY_SELLER_UUID = "sellerUuid",
            KEY_SELLING_OBJECT = "sellingObject",
            KEY_PRICE = "price",
            KEY_ADDED_ON = "addedOn",
            KEY_EXPIRES_ON = "expiresOn",
            KEY_BUYER = "buyer",
            KEY_BOUGHT_ON = "boughtOn";

    public int id;
    public boolean active;
    public String seller;
    public UUID sellerUuid;
    public Pokemon pokemon;
    public int price;
    public LocalDateTime addedOn;
    public LocalDateTime expiresOn;
    public String buyer;
    public LocalDateTime boughtOn;

    /**
     * A Pokemon that cannot be rebuilt does not abort loading: pokemon stays null, which makes
     * isValid false, and active is cleared, which makes isAvailable false.
     */
    public PokemonListing(int id, boolean active, String seller, String sellerUuid, String sellingObject,
                          int price, String addedOnText, String expiresOnText, String buyer, String boughtOnText) {
        this.id = id;
        this.active = active;
        this.seller = seller;
        this.sellerUuid = UUID.fromString(sellerUuid);
        // Only the factory call sits inside the try, so an exception from parseNbt itself still
        // propagates. A null result from it leaves pokemon null without marking the listing
        // inactive.
        NBTTagCompound pokecompound = NbtSerializer.parseNbt(sellingObject);
        try {
            this.pokemon = pokecompound != null ? Pixelmon.pokemonFactory.create(pokecompound) : null;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Error creating Pokemon from NBT: {}", sellingObject);
            ex.printStackTrace();
            this.active = false;
        }
        this.price = price;
        this.addedOn = ItemListing.parseDate(addedOnText);
        this.expiresOn = ItemListing.parseDate(expiresOnText);
        this.buyer = buyer;
        this.boughtOn = ItemListing.parseDate(boughtOnText);
    }

    /**
     * New listings get id 0 and no buyer or purchase time.
     */
    public PokemonListing(EntityPlayer seller, Pokemon sellingObject, int price, LocalDateTime expiresOn) {
        this.active = true;
        this.seller = seller.func_70005_c_();
        this.sellerUuid = seller.func_110124_au();
        this.pokemon = sellingObject;
        this.price = price;
        this.addedOn = LocalDateTime.now();
        this.expiresOn = expiresOn;
    }

    public PokemonListing(NBTTagCompound listingTag) {
        this(
            listingTag.func_74762_e(KEY_ID),
            listingTag.func_74767_n(KEY_ACTIVE),
            listingTag.func_74779_i(KEY_SELLER),
            listingTag.func_74779_i(KEY_SELLER_UUID),
            listingTag.func_74779_i(KEY_SELLING_OBJECT),
            listingTag.func_74762_e(KEY_PRICE),
            listingTag.func_74779_i(KEY_ADDED_ON),
            listingTag.func_74779_i(KEY_EXPIRES_ON),
            listingTag.func_74779_i(KEY_BUYER),
            listingTag.func_74779_i(KEY_BOUGHT_ON)
        );
    }

    public PokemonListing(ResultSet queryResult) throws SQLException {
        this(
                queryResult.getInt(KEY_ID),
                queryResult.getBoolean(KEY_ACTIVE),
                queryResult.getString(KEY_SELLER),
                queryResult.getString(KEY_SELLER_UUID),
                queryResult.getString(KEY_SELLING_OBJECT),
                queryResult.getInt(KEY_PRICE),
                queryResult.getString(KEY_ADDED_ON),
                queryResult.getString(KEY_EXPIRES_ON),
                queryResult.getString(KEY_BUYER),
                queryResult.getString(KEY_BOUGHT_ON)
        );
    }

    /**
     * Needs pokemon, addedOn and expiresOn to be non-null, or a NullPointerException is thrown.
     */
    public void writeToNBT(NBTTagCompound tagCompound) {
        tagCompound.func_74768_a(KEY_ID, id);
        tagCompound.func_74757_a(KEY_ACTIVE, active);
        tagCompound.func_74778_a(KEY_SELLER, seller);
        tagCompound.func_74778_a(KEY_SELLER_UUID, sellerUuid.toString());
        tagCompound.func_74778_a(KEY_SELLING_OBJECT, serializePokemon());
        tagCompound.func_74768_a(KEY_PRICE, price);
        tagCompound.func_74778_a(KEY_ADDED_ON, addedOn.format(new DateTimeFormatterBuilder().appendPattern(ItemListing.DATE_PATTERN).toFormatter()));
        tagCompound.func_74778_a(KEY_EXPIRES_ON, expiresOn.format(new DateTimeFormatterBuilder().appendPattern(ItemListing.DATE_PATTERN).toFormatter()));
        // Buyer keys are written only after a sale, so boughtOn is never formatted while null.
        if (hasBuyer()) {
            tagCompound.func_74778_a(KEY_BUYER, buyer);
            tagCompound.func_74778_a(KEY_BOUGHT_ON, boughtOn.format(new DateTimeFormatterBuilder().appendPattern(ItemListing.DATE_PATTERN).toFormatter()));
        }
    }

    /**
     * Writes the Pokemon into a fresh compound and converts it to text with NbtSerializer.toJson;
     * the main constructor reverses this with parseNbt.
     */
    private String serializePokemon() {
        return NbtSerializer.toJson(pokemon.writeToNBT(new NBTTagCompound()));
    }

    public int getId() {
        return id;
    }

    public boolean isExpired() {
        return expiresOn.isBefore(LocalDateTime.now());
    }

    /**
     * pokemon is null both when the stored text gave no compound and when the factory threw.
     */
    public boolean isValid() {
        return !seller.isEmpty() &&
                sellerUuid != null &&
                pokemon != null &&
                price > 0;
    }

    /**
     * No quantity check here, unlike ItemListing; a single Pokemon has no remaining count.
     */
    public boolean isAvailable() {
        return isValid() && !isExpired() && active;
    }

    /**
     * boughtOn is tested first, so buyer.isEmpty() is reached only once a purchase time exists.
     */
    public boolean hasBuyer() {
        return boughtOn != null &&
                !buyer.isEmpty();
    }

    public String getSeller() {
        return seller;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public int getPrice() {
        return price;
    }

    public LocalDateTime getExpiresOn() {
        return expiresOn;
    }

    public String getBuyer() {
        return buyer;
    }

    public LocalDateTime getBoughtOn() {
        return boughtOn;
    }

    /**
     * Compares seller UUIDs, matching ItemListing and unlike the name check in Advertisement.
     */
    public boolean isOwnedBy(EntityPlayer player) {
        return player.func_110124_au().equals(sellerUuid);
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
