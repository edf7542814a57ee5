/*
 * Represents one item offered for sale: seller name and UUID, the stack, remaining and starting
 * counts, unit price, timing fields and the last buyer. Stored forms (NBT tags and SQL rows) go
 * through the all-strings constructor, which deserialises the stack with ItemStackTools and parses
 * dates with parseDateTime; writeToNBT writes the same keys with the same date pattern. buy and
 * giveAll change the count and active flag, save through the JSON store and then hand a stack to
 * the player. buy also moves money through BankAccountManager and notifies the seller through
 * NotificationManager.
 */
package com.valmerex.gts.core;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.util.ItemStackTools;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatterBuilder;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class Listing {

    /**
     * One pattern, also used by Ad, for every date written and parsed, so writers and
     * parseDateTime must keep to it together.
     */
    protected static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String FIELD_ID = "id";
    public static final String FIELD_ACTIVE = "active";
    public static final String FIELD_SELLER = "seller";
    public static final String FIELD_SELLER_UUID = "sellerUuid";
    public static final String FIELD_SELLING_OBJECT = "sellingObject";
    public static final String FIELD_COUNT = "count";
    public static final String FIELD_PRICE = "price";
    public static final String FIELD_ADDED_ON = "addedOn";
    public static final String FIELD_EXPIRES_ON = "expiresOn";
    public static final String FIELD_START_COUNT = "startCount";
    public static final String FIELD_LAST_BUYER = "lastBuyer";
    public static final String FIELD_LAST_BOUGHT_ON = "lastBoughtOn";

    public int id;
    public boolean active;
    public String seller;
    public UUID sellerUuid;
    public ItemStack sellingObject;
    public int count;
    public int price;
    public LocalDateTime addedOn;
    public LocalDateTime expiresOn;
    /**
     * count is how many units remain and startCount how many were listed, so their difference is
     * the number sold.
     */
    public int startCount;
    public String lastBuyer;
    public LocalDateTime lastBoughtOn;

    /**
     * lastBuyer and lastBoughtOn may be empty for a listing never sold, and parseDateTime turns an
     * empty time into null; UUID.fromString throws IllegalArgumentException for a malformed UUID
     * string.
     */
    public Listing(int id, boolean active, String seller, String sellerUuid, String sellingObject, int count, int price, String addedOn, String expiresOn, int startCount, String lastBuyer, String lastBoughtOn) {
        this.id = id;
        this.active = active;
        this.seller = seller;
        this.sellerUuid = UUID.fromString(sellerUuid);
        this.sellingObject = ItemStackTools.deserialiseItemStack(sellingObject);
        this.count = count;
        this.price = price;
        this.addedOn = parseDateTime(addedOn);
        this.expiresOn = parseDateTime(expiresOn);
        this.startCount = startCount;
        this.lastBuyer = lastBuyer;
        this.lastBoughtOn = parseDateTime(lastBoughtOn);
    }

    /**
     * count and startCount both start at the stack's count; id keeps its default 0 and the
     * last-buyer fields stay null.
     */
    public Listing(EntityPlayer seller, ItemStack sellingItem, int price, LocalDateTime expiresOn) {
        this.active = true;
        this.seller = seller.func_70005_c_();
        this.sellerUuid = seller.func_110124_au();
        this.sellingObject = sellingItem;
        this.count = sellingItem.func_190916_E();
        this.price = price;
        this.addedOn = LocalDateTime.now();
        this.expiresOn = expiresOn;
        this.startCount = count;
    }

    public Listing(NBTTagCompound tag) {
        this(
                tag.func_74762_e(FIELD_ID),
                tag.func_74767_n(FIELD_ACTIVE),
                tag.func_74779_i(FIELD_SELLER),
                tag.func_74779_i(FIELD_SELLER_UUID),
                tag.func_74779_i(FIELD_SELLING_OBJECT),
                tag.func_74762_e(FIELD_COUNT),
                tag.func_74762_e(FIELD_PRICE),
                tag.func_74779_i(FIELD_ADDED_ON),
                tag.func_74779_i(FIELD_EXPIRES_ON),
                tag.func_74762_e(FIELD_START_COUNT),
                tag.func_74779_i(FIELD_LAST_BUYER),
                tag.func_74779_i(FIELD_LAST_BOUGHT_ON)
        );
    }

    /**
     * Reads the row by column label, so the query must select columns named like the FIELD_
     * constants.
     */
    public Listing(ResultSet rs) throws SQLException {
        this(
                rs.getInt(FIELD_ID),
                rs.getBoolean(FIELD_ACTIVE),
                rs.getString(FIELD_SELLER),
                rs.getString(FIELD_SELLER_UUID),
                rs.getString(FIELD_SELLING_OBJECT),
                rs.getInt(FIELD_COUNT),
                rs.getInt(FIELD_PRICE),
                rs.getString(FIELD_ADDED_ON),
                rs.getString(FIELD_EXPIRES_ON),
                rs.getInt(FIELD_START_COUNT),
                rs.getString(FIELD_LAST_BUYER),
                rs.getString(FIELD_LAST_BOUGHT_ON)
        );
    }

    public void writeToNBT(NBTTagCompound tag) {
        tag.func_74768_a(FIELD_ID, this.id);
        tag.func_74757_a(FIELD_ACTIVE, this.active);
        tag.func_74778_a(FIELD_SELLER, this.seller);
        tag.func_74778_a(FIELD_SELLER_UUID, this.sellerUuid.toString());
        tag.func_74778_a(FIELD_SELLING_OBJECT, getSerialisedItemStack());
        tag.func_74768_a(FIELD_COUNT, this.count);
        tag.func_74768_a(FIELD_PRICE, this.price);
        tag.func_74778_a(FIELD_ADDED_ON, this.addedOn.format(new DateTimeFormatterBuilder().appendPattern(DATETIME_PATTERN).toFormatter()));
        tag.func_74778_a(FIELD_EXPIRES_ON, this.expiresOn.format(new DateTimeFormatterBuilder().appendPattern(DATETIME_PATTERN).toFormatter()));
        tag.func_74768_a(FIELD_START_COUNT, this.startCount);
        // The buyer fields are written only after a sale, since lastBoughtOn stays null until then
        // and could not be formatted.
        if (everSold()) {
            tag.func_74778_a(FIELD_LAST_BUYER, lastBuyer);
            tag.func_74778_a(FIELD_LAST_BOUGHT_ON, lastBoughtOn.format(new DateTimeFormatterBuilder().appendPattern(DATETIME_PATTERN).toFormatter()));
        }
    }

    public int getId() {
        return this.id;
    }

    public boolean isExpired() {
        return expiresOn.isBefore(LocalDateTime.now());
    }

    /**
     * Needs a seller name and UUID, a stack for which func_190926_b is false, a positive starting
     * count and a positive price.
     */
    public boolean isValid() {
        return !seller.isEmpty() &&
                sellerUuid != null &&
                !sellingObject.func_190926_b() &&
                startCount > 0 &&
                price > 0;
    }

    public boolean isActive() {
        // Adds to isValid: not expired, flag set and at least one unit left; buy depends on this
        // check.
        return isValid() && !isExpired() && active && count > 0;
    }

    public boolean everSold() {
        // True only after a purchase by someone other than the seller, because buy records
        // lastBuyer and lastBoughtOn only then, and only while fewer than startCount units remain.
        return lastBoughtOn != null && !lastBuyer.isEmpty() && count < startCount;
    }

    /**
     * A listing emptied only by its own seller buying it does not pass this test, because everSold
     * needs a recorded buyer.
     */
    public boolean isSoldOut() {
        return everSold() &&
                count == 0;
    }

    public String getSeller() {
        return seller;
    }

    public ItemStack getItemStack() {
        // buy and giveAll set the count on the stack returned here rather than on the field
        // itself.
        return sellingObject.func_77946_l();
    }

    public String getSerialisedItemStack() {
        return ItemStackTools.serialiseItemStack(this.sellingObject);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPrice() {
        return price;
    }

    public LocalDateTime getExpiresOn() {
        return expiresOn;
    }

    public boolean isSeller(EntityPlayer player) {
        return player.func_110124_au().equals(sellerUuid);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Requires an active listing, an amount from 1 to count and a balance of at least price times
     * amount. Funds are checked before any state changes, and the listing is saved before items or
     * money move, so a failed save hands out nothing.
     */
    public boolean buy(EntityPlayer buyer, int amount) {
        if (isValid() && isActive() && amount >= 1 && count >= amount) {
            ItemStack stack = getItemStack();
            stack.func_190920_e(amount);
            if (stack.func_190926_b()) {
                GTSMod.LOGGER.warn("Player {} attempted to buy invalid listing {} with empty or undeserialisabled item", buyer, this);
                return false;
            }
            // Total cost is the unit price times the amount: a price of 50 and amount 3 cost 150,
            // so a balance of 120 is rejected.
            int price = getPrice() * amount;
            if (BankAccountManager.getBalance(buyer.func_110124_au()) < price) {
                GTSMod.LOGGER.warn("Player {} attempted to buy listing {} with insufficient funds", buyer, this);
                return false;
            }
            // A seller buying their own listing is not recorded as buyer and gets no notice; the
            // later charge and credit then hit the same UUID and cancel out.
            if (!isSeller(buyer)) {
                lastBuyer = buyer.func_70005_c_();
                lastBoughtOn = LocalDateTime.now();
                NotificationManager.listingSold(this, (EntityPlayerMP) buyer);
            }
            count -= amount;
            // Selling the last unit also clears the active flag.
            if (count == 0) {
                active = false;
            }
            if (!GTSDataStorage.JSON.saveListing(this)) {
                GTSMod.LOGGER.warn("Failed to save listing {} on purchase by {}", this, buyer);
                return false;
            }
            // Falls back to func_146097_a with the stack when func_191521_c reports false.
            if (!buyer.func_191521_c(stack)) {
                buyer.func_146097_a(stack, false, false);
            }
            // Money moves last, after the save and the item hand-over, and the charge and the
            // credit use the same total.
            BankAccountManager.chargePlayer(buyer.func_110124_au(), price);
            BankAccountManager.addMoney(sellerUuid, price);
            return true;
        }
        GTSMod.LOGGER.warn("Player {} attempted to buy invalid listing {}", buyer, this);
        return false;
    }

    /**
     * Hands every remaining unit to the player without payment and closes the listing; it needs
     * only a valid listing with at least one unit left, so it also works on expired or inactive
     * listings.
     */
    public boolean giveAll(EntityPlayer player) {
        if (isValid() && count >= 1) {
            ItemStack stack = getItemStack();
            stack.func_190920_e(count);

            if (stack.func_190926_b()) {
                GTSMod.LOGGER.warn("Player {} attempted to give invalid listing {} with empty or undeserialisabled item", player, this);
                return false;
            }
            // State is cleared before saving so the stored record shows the listing as emptied.
            active = false;
            count = 0;
            if (!GTSDataStorage.JSON.saveListing(this)) {
                GTSMod.LOGGER.warn("Failed to save listing {} on give item to {}", this, player);
                // On a failed save, count is restored from the prepared stack before returning
                // false.
                count = stack.func_190916_E();
                return false;
            }
            if (!player.func_191521_c(stack)) {
                player.func_146097_a(stack, false, false);
            }
            return true;
        }
        GTSMod.LOGGER.warn("Player {} attempted to give invalid listing {}", player, this);
        return false;
    }

    /**
     * Units sold so far: with startCount 10 and count 4 this returns 6.
     */
    public int getSoldCount() {
        return startCount - count;
    }

    public String getLastBuyer() {
        return lastBuyer;
    }

    public LocalDateTime getSoldOn() {
        return lastBoughtOn;
    }

    /**
     * Returns null for a null or empty string, which is how unset times are read back.
     */
    protected static LocalDateTime parseDateTime(String dateTime) {
        if (dateTime == null || dateTime.isEmpty()) {
            return null;
        }
        if (dateTime.endsWith(".0")) {  // timestamps read from SQL may carry a trailing ".0" fraction
            // Drops the last two characters, so a 21-character value becomes the 19 characters the
            // pattern expects.
            dateTime = dateTime.substring(0, dateTime.length() - 2);
        }
        // LocalDateTime.parse throws DateTimeParseException for any other layout.
        return LocalDateTime.parse(dateTime, new DateTimeFormatterBuilder().appendPattern(DATETIME_PATTERN).toFormatter());
    }

}
