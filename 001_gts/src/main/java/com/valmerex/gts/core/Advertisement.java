/*
 * Holds a text advertisement that a player posts under a listing category, and moves it between
 * in-memory fields, NBT tags and SQL query rows. The NBT and ResultSet constructors read the same
 * KEY_ names that writeToNBT writes, then hand everything to the string-based constructor, which
 * parses both dates with ItemListing.parseDate. Dates are stored as text in
 * ItemListing.DATE_PATTERN, so writing and reading must keep that pattern. isAvailable combines
 * the validity check, the expiry check against the current clock and the active flag.
 */
package com.valmerex.gts.core;

import com.valmerex.gts.ListingCategory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatterBuilder;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class Advertisement {

    /**
     * Column and tag names shared by the NBT form and the SQL row form; renaming one breaks
     * reading data written under the old name.
     */
    public static final String
            KEY_ID = "id",
            KEY_ACTIVE = "active",
            KEY_OWNER = "owner",
            KEY_CATEGORY = "category",
            KEY_TEXT = "text",
            KEY_ADDED_ON = "addedOn",
            KEY_EXPIRES_ON = "expiresOn";

    public int id;
    public boolean active;
    public String owner;
    public ListingCategory category;
    public String text;
    public LocalDateTime addedOn;
    public LocalDateTime expiresOn;

    public Advertisement(int id, boolean active, String owner, ListingCategory category, String text,
                         String addedOnText, String expiresOnText) {
        this.id = id;
        this.active = active;
        this.owner = owner;
        this.category = category;
        this.text = text;
        this.addedOn = ItemListing.parseDate(addedOnText);
        this.expiresOn = ItemListing.parseDate(expiresOnText);
    }

    /**
     * Builds a new advertisement stamped with the current time; id is left at the int default of
     * 0, and owner comes from func_70005_c_ on the player.
     */
    public Advertisement(EntityPlayer owner, ListingCategory category, String text, LocalDateTime expiresOn) {
        this.active = true;
        this.owner = owner.func_70005_c_();
        this.category = category;
        this.text = text;
        this.addedOn = LocalDateTime.now();
        this.expiresOn = expiresOn;
    }

    /**
     * ListingCategory.valueOf throws IllegalArgumentException if the stored category text matches
     * no constant, here and in the ResultSet constructor.
     */
    public Advertisement(NBTTagCompound listingTag) {
        this(
                listingTag.func_74762_e(KEY_ID),
                listingTag.func_74767_n(KEY_ACTIVE),
                listingTag.func_74779_i(KEY_OWNER),
                ListingCategory.valueOf(listingTag.func_74779_i(KEY_CATEGORY)),
                listingTag.func_74779_i(KEY_TEXT),
                listingTag.func_74779_i(KEY_ADDED_ON),
                listingTag.func_74779_i(KEY_EXPIRES_ON)
        );
    }

    public Advertisement(ResultSet queryResult) throws SQLException {
        this(
                queryResult.getInt(KEY_ID),
                queryResult.getBoolean(KEY_ACTIVE),
                queryResult.getString(KEY_OWNER),
                ListingCategory.valueOf(queryResult.getString(KEY_CATEGORY)),
                queryResult.getString(KEY_TEXT),
                queryResult.getString(KEY_ADDED_ON),
                queryResult.getString(KEY_EXPIRES_ON)
        );
    }

    public void writeToNBT(NBTTagCompound tagCompound) {
        tagCompound.func_74768_a(KEY_ID, id);
        tagCompound.func_74757_a(KEY_ACTIVE, active);
        tagCompound.func_74778_a(KEY_OWNER, owner);
        tagCompound.func_74778_a(KEY_CATEGORY, category.name());
        tagCompound.func_74778_a(KEY_TEXT, text);
        // Both dates must be non-null here, or format throws NullPointerException; parseDate
        // yields null for empty stored text.
        tagCompound.func_74778_a(KEY_ADDED_ON, addedOn.format(new DateTimeFormatterBuilder().appendPattern(ItemListing.DATE_PATTERN).toFormatter()));
        tagCompound.func_74778_a(KEY_EXPIRES_ON, expiresOn.format(new DateTimeFormatterBuilder().appendPattern(ItemListing.DATE_PATTERN).toFormatter()));
    }

    public int getId() {
        return id;
    }

    public String getOwner() {
        return owner;
    }

    public ListingCategory getCategory() {
        return category;
    }

    public String getText() {
        return text;
    }

    /**
     * Uses isBefore, so an advertisement whose expiry equals the current instant still counts as
     * not expired.
     */
    public boolean isExpired() {
        return expiresOn.isBefore(LocalDateTime.now());
    }

    /**
     * owner and text must be non-null, or isEmpty throws; category is the only field checked for
     * null.
     */
    public boolean isValid() {
        return !owner.isEmpty() &&
                category != null &&
                !text.isEmpty();
    }

    public boolean isAvailable() {
        return isValid() && !isExpired() && active;
    }

    /**
     * Compares by owner name text, unlike the listing classes, which compare UUIDs.
     */
    public boolean isOwnedBy(EntityPlayer player) {
        return player.func_70005_c_().equals(owner);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public LocalDateTime getAddedOn() {
        return addedOn;
    }

    public LocalDateTime getExpiresOn() {
        return expiresOn;
    }
}
