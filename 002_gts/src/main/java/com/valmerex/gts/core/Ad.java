/*
 * Holds one player advertisement: an owner string, a category, its text, an active flag and added
 * and expiry times. Every stored form, whether an NBT tag or an SQL row, goes through the
 * all-strings constructor, which turns the date strings into LocalDateTime values via
 * Listing.parseDateTime. writeToNBT writes the same keys back with the same date pattern, so a tag
 * it writes can be read again by the NBT constructor. isActive combines validity, expiry and the
 * active flag.
 */
package com.valmerex.gts.core;

import com.valmerex.gts.util.AdCategory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatterBuilder;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class Ad {

    /**
     * Key names shared by NBT tags and SQL column labels; both readers look values up by these
     * same strings.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_ACTIVE = "active";
    public static final String FIELD_OWNER = "owner";
    public static final String FIELD_CATEGORY = "category";
    public static final String FIELD_AD = "text";
    public static final String FIELD_ADDED_ON = "addedOn";
    public static final String FIELD_EXPIRES_ON = "expiresOn";

    public int id;
    public boolean active;
    public String owner;
    public AdCategory category;
    public String ad;
    public LocalDateTime addedOn;
    public LocalDateTime expiresOn;

    /**
     * Null or empty date strings become null times instead of failing to parse.
     */
    public Ad(int id, boolean active, String owner, AdCategory category, String ad, String addedOn, String expiresOn) {
        this.id = id;
        this.active = active;
        this.owner = owner;
        this.category = category;
        this.ad = ad;
        this.addedOn = Listing.parseDateTime(addedOn);
        this.expiresOn = Listing.parseDateTime(expiresOn);
    }

    /**
     * New ads start active and are stamped with the current time; id keeps its default 0.
     */
    public Ad(EntityPlayer owner, AdCategory category, String ad, LocalDateTime expiresOn) {
        this.active = true;
        this.owner = owner.func_70005_c_();
        this.category = category;
        this.ad = ad;
        this.addedOn = LocalDateTime.now();
        this.expiresOn = expiresOn;
    }

    /**
     * AdCategory.valueOf throws IllegalArgumentException when the stored category name matches no
     * constant, in this and the SQL constructor alike.
     */
    public Ad(NBTTagCompound nbt) {
        this(
                nbt.func_74762_e(FIELD_ID),
                nbt.func_74767_n(FIELD_ACTIVE),
                nbt.func_74779_i(FIELD_OWNER),
                AdCategory.valueOf(nbt.func_74779_i(FIELD_CATEGORY)),
                nbt.func_74779_i(FIELD_AD),
                nbt.func_74779_i(FIELD_ADDED_ON),
                nbt.func_74779_i(FIELD_EXPIRES_ON)
        );
    }

    /**
     * Reads the row by column label, so the query must select columns named like the FIELD_
     * constants.
     */
    public Ad(ResultSet rs) throws SQLException {
        this(
                rs.getInt(FIELD_ID),
                rs.getBoolean(FIELD_ACTIVE),
                rs.getString(FIELD_OWNER),
                AdCategory.valueOf(rs.getString(FIELD_CATEGORY)),
                rs.getString(FIELD_AD),
                rs.getString(FIELD_ADDED_ON),
                rs.getString(FIELD_EXPIRES_ON)
        );
    }

    public void writeToNBT(NBTTagCompound nbt) {
        nbt.func_74768_a(FIELD_ID, this.id);
        nbt.func_74757_a(FIELD_ACTIVE, this.active);
        nbt.func_74778_a(FIELD_OWNER, this.owner);
        // name() is the inverse of the valueOf both readers use, so the category survives a write
        // and read.
        nbt.func_74778_a(FIELD_CATEGORY, this.category.name());
        nbt.func_74778_a(FIELD_AD, this.ad);
        nbt.func_74778_a(FIELD_ADDED_ON, this.addedOn.format(new DateTimeFormatterBuilder().appendPattern(Listing.DATETIME_PATTERN).toFormatter()));
        nbt.func_74778_a(FIELD_EXPIRES_ON, this.expiresOn.format(new DateTimeFormatterBuilder().appendPattern(Listing.DATETIME_PATTERN).toFormatter()));
    }

    public int getId() {
        return this.id;
    }

    public String getOwner() {
        return this.owner;
    }

    public AdCategory getCategory() {
        return this.category;
    }

    public String getText() {
        return this.ad;
    }

    /**
     * Strictly before now, so an ad whose expiry equals the current instant still counts as
     * unexpired.
     */
    public boolean isExpired() {
        return expiresOn.isBefore(LocalDateTime.now());
    }

    public boolean isValid() {
        return !owner.isEmpty() && category != null && !ad.isEmpty();
    }

    public boolean isActive() {
        // A cleared flag, an expired date, or a blank owner or text each makes the ad inactive.
        return isValid() && !isExpired() && active;
    }

    /**
     * Compares with the owner string stored by the player constructor.
     */
    public boolean isOwner(EntityPlayer player) {
        return player.func_70005_c_().equals(this.owner);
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
