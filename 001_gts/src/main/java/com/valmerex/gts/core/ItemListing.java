/*
 * Holds a market listing of an item stack that a player sells for a price, tracking how many of
 * the stack remain and who bought last. As with the other record types, the NBT and ResultSet
 * constructors read the KEY_ names that writeToNBT writes and pass text to the main constructor.
 * That constructor parses the UUID, decodes the stack through ItemStackCodec and parses dates with
 * parseDate. Advertisement and PokemonListing also use parseDate and DATE_PATTERN, so changing the
 * pattern changes every stored date format. count falls as items sell while startCount stays
 * fixed, and hasLastBuyer, isSoldOut and getSoldCount all compare the two.
 */
package com.valmerex.gts.core;

import com.valmerex.gts.ItemStackCodec;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatterBuilder;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemListing {

    /**
     * Twenty-four-hour pattern with second precision and no fraction, used by parseDate and by the
     * writeToNBT methods of all three record classes.
     */
    protected static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String
            KEY_ID = "id",
            KEY_ACTIVE = "active",
            KEY_SELLER = "seller",
            KEY_SELLER_UUID = "sellerUuid",
            KEY_SELLING_OBJECT = "sellingObject",
            KEY_COUNT = "count",
            KEY_PRICE = "price",
            KEY_ADDED_ON = "addedOn",
            KEY_EXPIRES_ON = "expiresOn",
            KEY_START_COUNT = "startCount",
            KEY_LAST_BUYER = "lastBuyer",
            KEY_LAST_BOUGHT_ON = "lastBoughtOn";

    public int id;
    public boolean active;
    public String seller;
    public UUID sellerUuid;
    public ItemStack sellingObject;
    public int count;
    public int price;
    public LocalDateTime addedOn;
    public LocalDateTime expiresOn;

    public int startCount;
    public String lastBuyer;
    public LocalDateTime lastBoughtOn;

    /**
     * UUID.fromString throws IllegalArgumentException for malformed text and NullPointerException
     * for null, so a row without a seller UUID cannot be loaded.
     */
    public ItemListing(int id, boolean active, String seller, String sellerUuid, String sellingObject,
                       int count, int price, String addedOnText, String expiresOnText,
                       int startCount, String lastBuyer, String lastBoughtOnText) {
        this.id = id;
        this.active = active;
        this.seller = seller;
        this.sellerUuid = UUID.fromString(sellerUuid);
        this.sellingObject = ItemStackCodec.deserialize(sellingObject);
        this.count = count;
        this.price = price;
        this.addedOn = parseDate(addedOnText);
        this.expiresOn = parseDate(expiresOnText);
        this.startCount = startCount;
        this.lastBuyer = lastBuyer;
        this.lastBoughtOn = parseDate(lastBoughtOnText);
    }

    /**
     * New listings get id 0, no last buyer, and startCount equal to the initial count, so
     * getSoldCount starts at 0.
     */
    public ItemListing(EntityPlayer seller, ItemStack sellingObject, int price, LocalDateTime expiresOn) {
        this.active = true;
        this.seller = seller.func_70005_c_();
        this.sellerUuid = seller.func_110124_au();
        this.sellingObject = sellingObject;
        this.count = this.sellingObject.func_190916_E();
        this.price = price;
        this.addedOn = LocalDateTime.now();
        this.expiresOn = expiresOn;
        this.startCount = this.count;
    }

    /**
     * When writeToNBT skipped the last-buyer keys, the reads for them reach parseDate, which
     * returns null for empty or null text.
     */
    public ItemListing(NBTTagCompound listingTag) {
        this(
            listingTag.func_74762_e(KEY_ID),
            listingTag.func_74767_n(KEY_ACTIVE),
            listingTag.func_74779_i(KEY_SELLER),
            listingTag.func_74779_i(KEY_SELLER_UUID),
            listingTag.func_74779_i(KEY_SELLING_OBJECT),
            listingTag.func_74762_e(KEY_COUNT),
            listingTag.func_74762_e(KEY_PRICE),
            listingTag.func_74779_i(KEY_ADDED_ON),
            listingTag.func_74779_i(KEY_EXPIRES_ON),
            listingTag.func_74762_e(KEY_START_COUNT),
            listingTag.func_74779_i(KEY_LAST_BUYER),
            listingTag.func_74779_i(KEY_LAST_BOUGHT_ON)
        );
    }

    public ItemListing(ResultSet queryResult) throws SQLException {
        this(
                queryResult.getInt(KEY_ID),
                queryResult.getBoolean(KEY_ACTIVE),
                queryResult.getString(KEY_SELLER),
                queryResult.getString(KEY_SELLER_UUID),
                queryResult.getString(KEY_SELLING_OBJECT),
                queryResult.getInt(KEY_COUNT),
                queryResult.getInt(KEY_PRICE),
                queryResult.getString(KEY_ADDED_ON),
                queryResult.getString(KEY_EXPIRES_ON),
                queryResult.getInt(KEY_START_COUNT),
                queryResult.getString(KEY_LAST_BUYER),
                queryResult.getString(KEY_LAST_BOUGHT_ON)
        );
    }

    public void writeToNBT(NBTTagCompound tagCompound) {
        tagCompound.func_74768_a(KEY_ID, id);
        tagCompound.func_74757_a(KEY_ACTIVE, active);
        tagCompound.func_74778_a(KEY_SELLER, seller);
        tagCompound.func_74778_a(KEY_SELLER_UUID, sellerUuid.toString());
        tagCompound.func_74778_a(KEY_SELLING_OBJECT, serializeItem());
        tagCompound.func_74768_a(KEY_COUNT, count);
        tagCompound.func_74768_a(KEY_PRICE, price);
        tagCompound.func_74778_a(KEY_ADDED_ON, addedOn.format(new DateTimeFormatterBuilder().appendPattern(DATE_PATTERN).toFormatter()));
        tagCompound.func_74778_a(KEY_EXPIRES_ON, expiresOn.format(new DateTimeFormatterBuilder().appendPattern(DATE_PATTERN).toFormatter()));
        tagCompound.func_74768_a(KEY_START_COUNT, startCount);
        // Last-buyer keys are written only when hasLastBuyer holds, which also keeps lastBoughtOn
        // from being formatted while null.
        if (hasLastBuyer()) {
            tagCompound.func_74778_a(KEY_LAST_BUYER, lastBuyer);
            tagCompound.func_74778_a(KEY_LAST_BOUGHT_ON, lastBoughtOn.format(new DateTimeFormatterBuilder().appendPattern(DATE_PATTERN).toFormatter()));
        }
    }

    public int getId() {
        return id;
    }

    public boolean isExpired() {
        return expiresOn.isBefore(LocalDateTime.now());
    }

    /**
     * count is not checked here; a listing with count 0 stays valid, and isAvailable rejects it
     * instead.
     */
    public boolean isValid() {
        return !seller.isEmpty() &&
                sellerUuid != null &&
                !sellingObject.func_190926_b() &&
                startCount > 0 &&
                price > 0;
    }

    public boolean isAvailable() {
        return isValid() && !isExpired() && active && count > 0;
    }

    /**
     * lastBoughtOn is tested first, so a listing with no purchase never reaches
     * lastBuyer.isEmpty(). The count test needs at least one sale: startCount 10 with count 10
     * gives false even if a buyer name is set.
     */
    public boolean hasLastBuyer() {
        return lastBoughtOn != null &&
                !lastBuyer.isEmpty() &&
                count < startCount;
    }

    /**
     * With startCount 5, count 0 and a recorded buyer this is true; count 0 without a recorded
     * buyer gives false.
     */
    public boolean isSoldOut() {
        return hasLastBuyer() && count == 0;
    }

    public String getSeller() {
        return seller;
    }

    public ItemStack getItemCopy() {
        return sellingObject.func_77946_l();
    }

    public String serializeItem() {
        return ItemStackCodec.serialize(sellingObject);
    }

    public int getCount() {
        return count;
    }

    /**
     * No bounds check; a count above startCount makes getSoldCount negative and hasLastBuyer
     * false.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getPrice() {
        return price;
    }

    public LocalDateTime getExpiresOn() {
        return expiresOn;
    }

    /**
     * Compares UUIDs only; the stored seller name plays no part.
     */
    public boolean isOwnedBy(EntityPlayer player) {
        return player.func_110124_au().equals(sellerUuid);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * For startCount 10 and count 3 this gives 7.
     */
    public int getSoldCount() {
        return startCount - count;
    }

    public String getLastBuyer() {
        return lastBuyer;
    }

    public LocalDateTime getLastBoughtOn() {
        return lastBoughtOn;
    }

    /**
     * Returns null for null or empty text. Any fractional part other than a trailing .0 is left in
     * and makes parse throw DateTimeParseException.
     */
    protected static LocalDateTime parseDate(String date) {
        if (date == null || date.isEmpty()) return null;
        // drop a trailing ".0" fraction so the pattern matches
        if (date.endsWith(".0")) date = date.substring(0, date.length() - 2);
        return LocalDateTime.parse(date, new DateTimeFormatterBuilder().appendPattern(DATE_PATTERN).toFormatter());
    }
}
