/*
 * Stores item listings, poke listings, ads, per-player notification settings and item bans in a
 * MySQL database through the single JDBC connection held in conn. init must run first: it opens
 * that connection from the GTSMod.CONFIG values and creates the five tables if they are missing,
 * or leaves conn null when it cannot connect. Every other method runs one statement on the shared
 * connection and builds objects from result rows through the Listing, PokeListing and Ad
 * constructors that take a ResultSet. Errors become a log line plus a fallback value such as
 * false, 0, null, NONE or an empty list. Paged reads use 18 item listings or 4 poke listings per
 * page, and each page query has a count query that applies the same filter, so page numbers line
 * up. close releases the connection.
 */
package com.valmerex.gts.core.storage;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.core.Ad;
import com.valmerex.gts.core.BanManager;
import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.NotificationManager;
import com.valmerex.gts.core.PokeListing;
import com.valmerex.gts.util.NBTTools;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;

public class SQLStorage implements IGTSDataStorage {

    /**
     * Table and column names are shared by the CREATE TABLE statements in init and by every query
     * below. The tables are created only if absent, so changing a name here makes the code use a
     * new empty table or column rather than rename the existing one.
     */
    private static final String ITEM_LISTINGS_TABLE_NAME = "gts_listing";
    private static final String POKE_LISTINGS_TABLE_NAME = "gts_poke_listing";
    private static final String NOTIF_SETTINGS_TABLE_NAME = "gts_notif_settings";
    private static final String BANNED_ITEMS_TABLE_NAME = "gts_ban_items";
    private static final String ADS_TABLE_NAME = "gts_ads";
    private static final String PLAYER_COLUMN_NAME = "player";
    private static final String ID_COLUMN_NAME = "id";
    /**
     * The seller UUID is stored as VARCHAR text. Queries compare it with the quoted
     * UUID.toString() form, so the same string form must be used when writing it.
     */
    private static final String UUID_COLUMN_NAME = "sellerUuid";
    private static final String LAST_BOUGHT_ON_COLUMN_NAME = "lastBoughtOn";
    private static final String ADDED_ON_COLUMN = "addedOn";
    private static final String LAST_BUYER_COLUMN_NAME = "lastBuyer";
    private static final String COUNT_COLUMN_NAME = "count";
    private static final String EXPIRES_ON_COLUMN_NAME = "expiresOn";
    private static final String PRICE_COLUMN_NAME = "price";
    private static final String BOUGHT_ON_COLUMN_NAME = "boughtOn";
    private static final String BUYER_COLUMN_NAME = "buyer";

    /**
     * Null before init, and set back to null when init fails. Each method passes it through
     * Objects.requireNonNull, which throws a NullPointerException on a null connection. Methods
     * that catch Exception turn that into their fallback value; methods that catch only
     * SQLException let it propagate.
     */
    public Connection conn = null;

    /**
     * Opens the connection and makes sure the schema exists. Both failure paths fall through to
     * the cleanup at the end, so conn is either a validated connection with all five tables or
     * null.
     */
    @Override
    public void init(MinecraftServer server) {
        try {
            conn = DriverManager.getConnection(
                    "jdbc:mysql://" + GTSMod.CONFIG.SQL_HOST + ":" + GTSMod.CONFIG.SQL_PORT + "/" + GTSMod.CONFIG.SQL_DB_NAME
                            + "?user=" + GTSMod.CONFIG.SQL_USER + "&password=" + GTSMod.CONFIG.SQL_PASS);
            // isValid waits at most 5 seconds for the server to answer. A false result logs an
            // error and goes to the cleanup without creating any table.
            if (conn.isValid(5)) {
                // In the item listing table, startCount uses the expression default (count), so a
                // row inserted with count 5 starts with startCount 5. Later sales lower only
                // count, and getEverSoldListings compares the two columns to find listings with at
                // least one sale.
                conn.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS `" + ITEM_LISTINGS_TABLE_NAME + "` " +
                        "(`" + ID_COLUMN_NAME + "` INT NOT NULL AUTO_INCREMENT, " +
                        "`active` BOOL DEFAULT 1, " +
                        "`seller` VARCHAR(45) NOT NULL, " +
                        "`" + UUID_COLUMN_NAME + "` VARCHAR(45) NOT NULL, " +
                        "`sellingObject` TEXT NOT NULL, " +
                        "`" + COUNT_COLUMN_NAME + "` INT DEFAULT 1, " +
                        "`" + PRICE_COLUMN_NAME + "` INT NOT NULL, " +
                        "`" + ADDED_ON_COLUMN + "` DATETIME DEFAULT NOW(), " +
                        "`" + EXPIRES_ON_COLUMN_NAME + "` DATETIME NOT NULL, " +
                        "`startCount` INT DEFAULT (count), " +
                        "`" + LAST_BUYER_COLUMN_NAME + "` VARCHAR(45), " +
                        "`" + LAST_BOUGHT_ON_COLUMN_NAME + "` DATETIME, " +
                        "PRIMARY KEY (`" + ID_COLUMN_NAME + "`));");
                // Poke listings have no stock count: a sale is recorded by filling buyer and
                // boughtOn, which the sold and per-seller queries test for null.
                conn.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS `" + POKE_LISTINGS_TABLE_NAME + "` " +
                        "(`" + ID_COLUMN_NAME + "` INT NOT NULL AUTO_INCREMENT, " +
                        "`active` BOOL DEFAULT 1, " +
                        "`seller` VARCHAR(45) NOT NULL, " +
                        "`" + UUID_COLUMN_NAME + "` VARCHAR(45) NOT NULL, " +
                        "`sellingObject` TEXT NOT NULL, " +
                        "`" + PRICE_COLUMN_NAME + "` INT NOT NULL, " +
                        "`" + ADDED_ON_COLUMN + "` DATETIME DEFAULT NOW(), " +
                        "`" + EXPIRES_ON_COLUMN_NAME + "` DATETIME NOT NULL, " +
                        "`" + BUYER_COLUMN_NAME + "` VARCHAR(45), " +
                        "`" + BOUGHT_ON_COLUMN_NAME + "` DATETIME, " +
                        "PRIMARY KEY (`" + ID_COLUMN_NAME + "`));");
                // Only NEW_LISTING, NEW_POKE_LISTING and NEW_AD get a column. The notification
                // methods select and update the column named by type.name(), so a type must have
                // its column here. Columns default to 0, meaning off.
                conn.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS `" + NOTIF_SETTINGS_TABLE_NAME + "` " +
                        "(`" + PLAYER_COLUMN_NAME + "` VARCHAR(45) NOT NULL, " +
                        "`" + NotificationManager.NotificationType.NEW_LISTING.name() + "` TINYINT NULL DEFAULT 0, " +
                        "`" + NotificationManager.NotificationType.NEW_POKE_LISTING.name() + "` TINYINT NULL DEFAULT 0, " +
                        "`" + NotificationManager.NotificationType.NEW_AD.name() + "` TINYINT NULL DEFAULT 0, " +
                        "PRIMARY KEY (`" + PLAYER_COLUMN_NAME + "`));"
                );
                // item is the primary key, so each item has at most one ban type, and a second
                // INSERT for the same item fails.
                conn.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS `" + BANNED_ITEMS_TABLE_NAME + "` " +
                        "(`item` VARCHAR(128) NOT NULL, " +
                        "`type` VARCHAR(16) NOT NULL, "  +
                        " PRIMARY KEY (`item`));"
                );
                conn.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS `" + ADS_TABLE_NAME + "` " +
                        "(`" + ID_COLUMN_NAME + "` INT NOT NULL AUTO_INCREMENT, " +
                        "`active` BOOL DEFAULT 1, " +
                        "`owner` VARCHAR(45) NOT NULL, " +
                        "`category` VARCHAR(24) NOT NULL, " +
                        "`text` TEXT NOT NULL, " +
                        "`" + ADDED_ON_COLUMN + "` DATETIME DEFAULT NOW(), " +
                        "`" + EXPIRES_ON_COLUMN_NAME + "` DATETIME NOT NULL, " +
                        "PRIMARY KEY (`" + ID_COLUMN_NAME + "`));"
                );
                GTSMod.LOGGER.info("Connected to SQL database!");
                // Returning here skips the close-and-null cleanup below, which runs both for an
                // invalid connection and for any SQLException.
                return;
            } else {
                GTSMod.LOGGER.error("Could not connect to SQL database! Connection is invalid!");
            }
        } catch (SQLException ex) {
            GTSMod.LOGGER.error(String.format("Could not connect to database! Code: %d", ex.getErrorCode()), ex);
        }
        // Closing and then nulling conn makes every later call fail at requireNonNull instead of
        // using a half-open connection.
        close();
        conn = null;
    }

    /**
     * Does nothing when conn is null and does not reset the field. A close failure is only logged.
     */
    @Override
    public void close() {
        try {
            if (conn != null)
                conn.close();
        } catch (SQLException ex) {
            GTSMod.LOGGER.error("Could not close connection to database!", ex);
        }
    }

    /**
     * id, active, addedOn and startCount are filled by column defaults, so startCount becomes the
     * inserted count. Returns true only when the driver reports at least one inserted row. Any
     * exception, including a null connection, returns false.
     */
    @Override
    public boolean putListing(Listing listing) {
        try (PreparedStatement stm = Objects.requireNonNull(conn).prepareStatement("INSERT INTO `" + ITEM_LISTINGS_TABLE_NAME + "`" + " (`seller`, `" + UUID_COLUMN_NAME + "`, `sellingObject`, `" + COUNT_COLUMN_NAME + "`, `" + PRICE_COLUMN_NAME + "`, `" + EXPIRES_ON_COLUMN_NAME + "` ) " +
                    "VALUES (?, ?, ?, " + listing.count + ", " + listing.price + ", ? );")) {
            stm.setString(1, String.valueOf(listing.seller));
            stm.setString(2, String.valueOf(listing.sellerUuid));
            stm.setString(3, String.valueOf(listing.getSerialisedItemStack()));
            // The expiry is sent as its String.valueOf text, so the database must parse that text
            // form into the DATETIME column.
            stm.setString(4, String.valueOf(listing.expiresOn));
            stm.executeUpdate();
            return stm.getUpdateCount() > 0;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not put listing into database!", ex);
        }
        return false;
    }

    /**
     * Returns every row of the item table with no active, expiry or stock filter.
     */
    public List<Listing> getAllListings() {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select * from " + ITEM_LISTINGS_TABLE_NAME + ";");
            ArrayList<Listing> listings = new ArrayList<>();
            ResultSet rs = stm.getResultSet();
            while (rs.next()) {
                listings.add(new Listing(rs));
            }
            return listings;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get listings from database!", ex);
        }
        return Collections.emptyList();
    }

    /**
     * Only rows with active = 1 and an expiry still in the future are returned, newest addedOn
     * first. LIMIT from, rows skips from rows and returns up to rows of them.
     */
    @Override
    public List<Listing> getListings(int from, int rows) {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select * from " + ITEM_LISTINGS_TABLE_NAME + " where active = 1 and " +
                    EXPIRES_ON_COLUMN_NAME + " > now() order by " + ADDED_ON_COLUMN + " desc limit " + from + ", " + rows + ";");
            ArrayList<Listing> listings = new ArrayList<>();
            ResultSet rs = stm.getResultSet();
            while (rs.next()) {
                listings.add(new Listing(rs));
            }
            return listings;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get listings from database!", ex);
        }
        return Collections.emptyList();
    }

    @Override
    public List<Listing> getListings(int page) {
        // Pages are 1-based with 18 rows each. Page 1 reads offset 0, and page 3 reads offset 36,
        // which gives rows 37 to 54. Page 0 would give offset -18, which the LIMIT clause rejects,
        // so the catch returns an empty list.
        return getListings((page - 1) * 18, 18);
    }

    /**
     * Counts the same active, unexpired rows as getListings. The double division rounds up a
     * partial page, so 37 rows give ceil(37 / 18.0) = 3, 36 rows give 2, and 0 rows give 0.
     * Integer division would have turned 37 / 18 into 2.
     */
    @Override
    public int getMaxPageForListings() {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select count(*) from " + ITEM_LISTINGS_TABLE_NAME + " where active = 1 and " +
                    EXPIRES_ON_COLUMN_NAME + " > now();");
            ResultSet rs = stm.getResultSet();
            rs.next();
            return (int) Math.ceil((double) rs.getInt(1) / 18);
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get max page from database!", ex);
        }
        return 0;
    }

    /**
     * Looks the row up by primary key. Any exception during the query or the Listing construction
     * is logged and null is returned.
     */
    @Override
    public Listing getListing(int id) {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select * from " + ITEM_LISTINGS_TABLE_NAME + " where " +
                    ID_COLUMN_NAME + " = " + id + ";");
            ResultSet rs = stm.getResultSet();
            rs.next();
            return new Listing(rs);
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get listing from database!", ex);
        }
        return null;
    }

    /**
     * Rewrites active, count, price and expiry. The last buyer and last bought time are written
     * only when listing.everSold(); otherwise those columns keep their stored values.
     */
    @Override
    public boolean saveListing(Listing listing) {
        try (PreparedStatement stm = Objects.requireNonNull(conn).prepareStatement("UPDATE `" + ITEM_LISTINGS_TABLE_NAME + "` SET " +
                    "`active` = " + listing.active + ", " +
                    "`" + COUNT_COLUMN_NAME + "` = " + listing.count + ", " +
                    "`" + PRICE_COLUMN_NAME + "` = " + listing.price + ", " +
                    "`" + EXPIRES_ON_COLUMN_NAME + "` = ?" +
                    (listing.everSold() ? ", `" + LAST_BUYER_COLUMN_NAME + "` = ?, `" + LAST_BOUGHT_ON_COLUMN_NAME + "` = ? " : " ") +
                    "WHERE `" + ID_COLUMN_NAME + "` = " + listing.id + ";"
            )) {
            // Parameter 1 is always the expiry, and parameters 2 and 3 exist only in the everSold
            // form of the SQL. Both branches test everSold, so the number of bound values matches
            // the number of placeholders.
            stm.setString(1, String.valueOf(listing.expiresOn));
            if (listing.everSold()) {
                stm.setString(2, String.valueOf(listing.lastBuyer));
                stm.setString(3, String.valueOf(listing.lastBoughtOn));
            }
            stm.executeUpdate();
            return stm.getUpdateCount() > 0;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not save listing into database!", ex);
        }
        return false;
    }

    /**
     * Selects the seller's rows that still have stock (count > 0), with no active or expiry
     * filter, so expired or inactive listings with stock are included, newest first.
     */
    @Override
    public List<Listing> getListingsOf(UUID uuid, int from, int rows) {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select * from " + ITEM_LISTINGS_TABLE_NAME + " where " +
                    UUID_COLUMN_NAME + " = '" + uuid + "' and " + COUNT_COLUMN_NAME + " > 0 order by " + ADDED_ON_COLUMN + " desc limit " + from + ", " + rows + ";");
            ArrayList<Listing> listings = new ArrayList<>();
            ResultSet rs = stm.getResultSet();
            while (rs.next()) {
                listings.add(new Listing(rs));
            }
            return listings;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get listings from database!", ex);
        }
        return Collections.emptyList();
    }

    @Override
    public List<Listing> getListingsOf(UUID uuid, int page) {
        // Same 18-row, 1-based paging as getListings: page 2 reads offset 18.
        return getListingsOf(uuid, (page - 1) * 18, 18);
    }

    /**
     * Uses the same seller and count > 0 filter as getListingsOf, so for example 19 matching rows
     * give 2 pages.
     */
    @Override
    public int getMaxPageForListingsOf(UUID uuid) {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select count(*) from " + ITEM_LISTINGS_TABLE_NAME + " where " +
                    UUID_COLUMN_NAME + " = '" + uuid + "' and " + COUNT_COLUMN_NAME + " > 0;");
            ResultSet rs = stm.getResultSet();
            rs.next();
            return (int) Math.ceil((double) rs.getInt(1) / 18);
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get max page from database!", ex);
        }
        return 0;
    }

    /**
     * A listing counts as sold once count has dropped below startCount and lastBoughtOn is set.
     * Rows are ordered by most recent sale, 18 per page, so page 2 reads LIMIT 18, 18.
     */
    @Override
    public List<Listing> getEverSoldListings(int page) {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select * from " + ITEM_LISTINGS_TABLE_NAME + " where count < startCount and " +
                    LAST_BOUGHT_ON_COLUMN_NAME + " is not null order by " + LAST_BOUGHT_ON_COLUMN_NAME + " desc limit " + (page - 1) * 18 + ", " + 18 + ";");
            ArrayList<Listing> listings = new ArrayList<>();
            ResultSet rs = stm.getResultSet();
            while (rs.next()) {
                listings.add(new Listing(rs));
            }
            return listings;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get listings from database!", ex);
        }
        return Collections.emptyList();
    }

    /**
     * Counts the same sold rows as getEverSoldListings and rounds up to whole 18-row pages.
     */
    @Override
    public int getMaxPageForEverSoldListings() {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select count(*) from " + ITEM_LISTINGS_TABLE_NAME + " where count < startCount and " + LAST_BOUGHT_ON_COLUMN_NAME + " is not null;");
            ResultSet rs = stm.getResultSet();
            rs.next();
            return (int) Math.ceil((double) rs.getInt(1) / 18);
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get max page from database!", ex);
        }
        return 0;
    }

    /**
     * A player with no settings row reads as false for every type. A SQLException also yields
     * false, and this path writes no log line.
     */
    @Override
    public boolean isNotificationEnabled(EntityPlayerMP player, NotificationManager.NotificationType type) {
        try (PreparedStatement stmt =
                    Objects.requireNonNull(conn).prepareStatement("SELECT `" + type.name() + "` FROM `" +
                            NOTIF_SETTINGS_TABLE_NAME + "` WHERE `" + PLAYER_COLUMN_NAME + "` = ?")) {
            stmt.setString(1, player.func_70005_c_());
            ResultSet rs = stmt.executeQuery();
            if (!rs.next()) {
                return false;
            }
            // The TINYINT column is read through getBoolean, so 0 gives false and any non-zero
            // value gives true.
            return rs.getBoolean(type.name());
        } catch (SQLException e) {
            return false;
        }
    }

    @Override
    public void setNotificationEnabled(EntityPlayerMP player, NotificationManager.NotificationType type, boolean enabled) {
        // The player primary key is what sends an existing row to the UPDATE branch. Either way,
        // only the column named by type is set.
        try (PreparedStatement stmt = Objects.requireNonNull(conn).prepareStatement("INSERT INTO `" + NOTIF_SETTINGS_TABLE_NAME + "` (`" + PLAYER_COLUMN_NAME + "`, `" + type.name() + "`) VALUES (?, ?) ON DUPLICATE KEY UPDATE `" + type.name() + "` = ?")) {
            stmt.setString(1, player.func_70005_c_());
            stmt.setBoolean(2, enabled);
            stmt.setBoolean(3, enabled);
            stmt.executeUpdate();
        } catch (SQLException ex) {
            GTSMod.LOGGER.error(String.format("Could not set notification settings for player %s! Code: %d", player.func_70005_c_(), ex.getErrorCode()), ex);
        }
    }

    /**
     * Because item is the primary key, banning an item that already has a ban raises a
     * duplicate-key SQLException, which is logged and returns false. To change an item's ban type,
     * call unbanItem first.
     */
    @Override
    public boolean banItem(String item, BanManager.BanType type) {
        try (PreparedStatement stmt = Objects.requireNonNull(conn).prepareStatement("INSERT INTO `" + BANNED_ITEMS_TABLE_NAME + "` (`item`, `type`) VALUES (?, ?);")) {
            stmt.setString(1, item);
            stmt.setString(2, type.name());
            stmt.executeUpdate();
            return true;
        } catch (SQLException ex) {
            GTSMod.LOGGER.error(String.format("Could not ban item %s! Code: %d", item, ex.getErrorCode()), ex);
        }
        return false;
    }

    /**
     * True when any row exists for the item, whatever its stored type.
     */
    @Override
    public boolean isItemBanned(String item) {
        try (PreparedStatement stmt = Objects.requireNonNull(conn).prepareStatement("SELECT `item` FROM `" + BANNED_ITEMS_TABLE_NAME + "` WHERE `item` = ?;")) {
            stmt.setString(1, item);
            ResultSet rs = stmt.executeQuery();
            return rs.next();
        } catch (SQLException ex) {
            GTSMod.LOGGER.error(String.format("Could not check if item %s is banned! Code: %d", item, ex.getErrorCode()), ex);
        }
        return false;
    }

    /**
     * Returns NONE when the item has no row or a SQLException occurs. The stored text goes through
     * BanType.valueOf, which throws IllegalArgumentException for a name with no matching constant,
     * and this catch does not cover that.
     */
    @Override
    public BanManager.BanType getItemBanType(String item) {
        try (PreparedStatement stmt = Objects.requireNonNull(conn).prepareStatement("SELECT `type` FROM `" + BANNED_ITEMS_TABLE_NAME + "` WHERE `item` = ?;")) {
            stmt.setString(1, item);
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                return BanManager.BanType.valueOf(rs.getString("type"));
            }
        } catch (SQLException ex) {
            GTSMod.LOGGER.error(String.format("Could not get ban type for item %s! Code: %d", item, ex.getErrorCode()), ex);
        }
        return BanManager.BanType.NONE;
    }

    /**
     * Returns true whenever the DELETE runs, even if no row matched, because the update count is
     * not checked.
     */
    @Override
    public boolean unbanItem(String item) {
        try (PreparedStatement stmt = Objects.requireNonNull(conn).prepareStatement("DELETE FROM `" + BANNED_ITEMS_TABLE_NAME + "` WHERE `item` = ?")) {
            stmt.setString(1, item);
            stmt.executeUpdate();
            return true;
        } catch (SQLException ex) {
            GTSMod.LOGGER.error(String.format("Could not unban item %s! Code: %d", item, ex.getErrorCode()), ex);
        }
        return false;
    }

    /**
     * Returns the item strings only, in whatever order the database yields them, without their ban
     * types.
     */
    @Override
    public Collection<String> getBannedItems() {
        try (PreparedStatement stmt = Objects.requireNonNull(conn).prepareStatement("SELECT `item` FROM `" + BANNED_ITEMS_TABLE_NAME + "`;")) {
            ResultSet rs = stmt.executeQuery();
            Collection<String> bannedItems = new ArrayList<>();
            while (rs.next()) {
                bannedItems.add(rs.getString("item"));
            }
            return bannedItems;
        } catch (SQLException ex) {
            GTSMod.LOGGER.error(String.format("Could not get banned items! Code: %d", ex.getErrorCode()), ex);
        }
        return Collections.emptyList();
    }

    /**
     * Unlike putListing, this sets the id explicitly instead of relying on AUTO_INCREMENT, and
     * writes every column. An unsold listing stores NULL buyer and boughtOn, which is what the
     * per-seller and sold queries test for. Only SQLException is caught.
     */
    @Override
    public boolean putPokeListing(PokeListing listing) {
        try (PreparedStatement stmt = Objects.requireNonNull(conn).prepareStatement("INSERT INTO `" + POKE_LISTINGS_TABLE_NAME + "` (`" +
                    ID_COLUMN_NAME + "`, `sellingObject`, `active`, `seller`, `" + UUID_COLUMN_NAME + "`, `" + PRICE_COLUMN_NAME + "`, `" + ADDED_ON_COLUMN + "`, `" + EXPIRES_ON_COLUMN_NAME + "`, `" + BUYER_COLUMN_NAME + "`, `" + BOUGHT_ON_COLUMN_NAME + "`) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?);")) {
            stmt.setInt(1, listing.getId());
            // The poke listing is written into a fresh NBTTagCompound and then turned into text by
            // NBTTools for the TEXT column.
            stmt.setString(2, NBTTools.NBT2String(listing.getPokemon().writeToNBT(new NBTTagCompound())));
            stmt.setBoolean(3, listing.isActive());
            stmt.setString(4, listing.getSeller());
            stmt.setString(5, listing.sellerUuid.toString());
            stmt.setDouble(6, listing.getPrice());
            // Both dates are converted with Timestamp.valueOf and bound as timestamps, not as
            // strings as in putListing.
            stmt.setTimestamp(7, Timestamp.valueOf(listing.addedOn));
            stmt.setTimestamp(8, Timestamp.valueOf(listing.expiresOn));
            if (listing.isSold()) {
                stmt.setString(9, listing.getBuyer());
                stmt.setTimestamp(10, Timestamp.valueOf(listing.boughtOn));
            } else {
                stmt.setString(9, null);
                stmt.setTimestamp(10, null);
            }
            stmt.executeUpdate();
            return true;
        } catch (SQLException ex) {
            GTSMod.LOGGER.error(String.format("Could not put poke listing %d! Code: %d", listing.getId(), ex.getErrorCode()), ex);
        }
        return false;
    }

    /**
     * Updates only active, buyer and boughtOn; price and expiry stay as first inserted. An unsold
     * listing has its buyer and boughtOn set back to NULL. Returns true whenever no SQLException
     * occurs, even when the id matches no row.
     */
    @Override
    public boolean savePokeListing(PokeListing listing) {
        try (PreparedStatement stmt = Objects.requireNonNull(conn).prepareStatement("UPDATE `" + POKE_LISTINGS_TABLE_NAME + "` " +
                    "SET `active` = ?, `" + BUYER_COLUMN_NAME + "` = ?, `" + BOUGHT_ON_COLUMN_NAME + "` = ? WHERE `" + ID_COLUMN_NAME + "` = ?;")) {
            stmt.setBoolean(1, listing.isActive());
            if (listing.isSold()) {
                stmt.setString(2, listing.getBuyer());
                stmt.setTimestamp(3, Timestamp.valueOf(listing.boughtOn));
            } else {
                stmt.setString(2, null);
                stmt.setTimestamp(3, null);
            }
            stmt.setInt(4, listing.getId());
            stmt.executeUpdate();
            return true;
        } catch (SQLException ex) {
            GTSMod.LOGGER.error(String.format("Could not save poke listing %d! Code: %d", listing.getId(), ex.getErrorCode()), ex);
        }
        return false;
    }

    /**
     * Looks the row up by id. Any exception while querying or building the PokeListing yields null
     * after logging.
     */
    @Override
    public PokeListing getPokeListing(int id) {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select * from " + POKE_LISTINGS_TABLE_NAME + " where " +
                    ID_COLUMN_NAME + " = " + id + ";");
            ResultSet rs = stm.getResultSet();
            rs.next();
            return new PokeListing(rs);
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get listing from database!", ex);
        }
        return null;
    }

    /**
     * Returns every poke listing row with no active, expiry or sale filter.
     */
    public List<PokeListing> getAllPokeListings() {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select * from " + POKE_LISTINGS_TABLE_NAME + ";");
            ArrayList<PokeListing> listings = new ArrayList<>();
            ResultSet rs = stm.getResultSet();
            while (rs.next()) {
                listings.add(new PokeListing(rs));
            }
            return listings;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get listings from database!", ex);
        }
        return Collections.emptyList();
    }

    /**
     * Same filter and ordering as getListings: active, unexpired, newest first, with from rows
     * skipped.
     */
    @Override
    public List<PokeListing> getPokeListings(int from, int rows) {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select * from " + POKE_LISTINGS_TABLE_NAME + " where active = 1 and " +
                    EXPIRES_ON_COLUMN_NAME + " > now() order by " + ADDED_ON_COLUMN + " desc limit " + from + ", " + rows + ";");
            ArrayList<PokeListing> listings = new ArrayList<>();
            ResultSet rs = stm.getResultSet();
            while (rs.next()) {
                listings.add(new PokeListing(rs));
            }
            return listings;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get listings from database!", ex);
        }
        return Collections.emptyList();
    }

    @Override
    public List<PokeListing> getPokeListings(int page) {
        // Poke listing pages hold 4 rows: page 1 reads offset 0, and page 3 reads offset 8.
        return getPokeListings((page - 1) * 4, 4);
    }

    /**
     * Counts active, unexpired poke listings and rounds up to 4-row pages, so 9 rows give ceil(9 /
     * 4.0) = 3 and 8 rows give 2.
     */
    @Override
    public int getMaxPageForPokeListings() {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select count(*) from " + POKE_LISTINGS_TABLE_NAME + " where active = 1 and " +
                    EXPIRES_ON_COLUMN_NAME + " > now();");
            ResultSet rs = stm.getResultSet();
            rs.next();
            return (int) Math.ceil((double) rs.getInt(1) / 4);
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get max page from database!", ex);
        }
        return 0;
    }

    /**
     * The seller's unsold (buyer is null) and active rows, newest first. There is no expiry
     * filter, so expired but unsold listings still appear here.
     */
    @Override
    public List<PokeListing> getPokeListingsOf(UUID uuid, int from, int rows) {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select * from " + POKE_LISTINGS_TABLE_NAME + " where " +
                    UUID_COLUMN_NAME + " = '" + uuid + "' and " + BUYER_COLUMN_NAME + " is null and active = 1 order by " + ADDED_ON_COLUMN + " desc limit " + from + ", " + rows + ";");
            ArrayList<PokeListing> listings = new ArrayList<>();
            ResultSet rs = stm.getResultSet();
            while (rs.next()) {
                listings.add(new PokeListing(rs));
            }
            return listings;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get listings from database!", ex);
        }
        return Collections.emptyList();
    }

    @Override
    public List<PokeListing> getPokeListingsOf(UUID uuid, int page) {
        // Same 4-row, 1-based paging: page 2 reads offset 4.
        return getPokeListingsOf(uuid, (page - 1) * 4, 4);
    }

    /**
     * Applies the same seller, unsold and active filter as getPokeListingsOf, so the page count
     * matches that list.
     */
    @Override
    public int getMaxPageForPokeListingsOf(UUID uuid) {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select count(*) from " + POKE_LISTINGS_TABLE_NAME + " where " +
                    UUID_COLUMN_NAME + " = '" + uuid + "' and " + BUYER_COLUMN_NAME + " is null and active = 1;");
            ResultSet rs = stm.getResultSet();
            rs.next();
            return (int) Math.ceil((double) rs.getInt(1) / 4);
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get max page from database!", ex);
        }
        return 0;
    }

    /**
     * Sold poke listings are those with both buyer and boughtOn set, most recent sale first, 4 per
     * page, so page 2 reads LIMIT 4, 4.
     */
    @Override
    public List<PokeListing> getSoldPokeListings(int page) {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select * from " + POKE_LISTINGS_TABLE_NAME + " where " + BUYER_COLUMN_NAME + " is not null and " +
                    BOUGHT_ON_COLUMN_NAME + " is not null order by " + BOUGHT_ON_COLUMN_NAME + " desc limit " + (page - 1) * 4 + ", " + 4 + ";");
            ArrayList<PokeListing> listings = new ArrayList<>();
            ResultSet rs = stm.getResultSet();
            while (rs.next()) {
                listings.add(new PokeListing(rs));
            }
            return listings;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get listings from database!", ex);
        }
        return Collections.emptyList();
    }

    /**
     * Counts the same sold rows and rounds up to 4-row pages.
     */
    @Override
    public int getMaxPageForSoldPokeListings() {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select count(*) from " + POKE_LISTINGS_TABLE_NAME + " where " + BUYER_COLUMN_NAME + " is not null and " + BOUGHT_ON_COLUMN_NAME + " is not null;");
            ResultSet rs = stm.getResultSet();
            rs.next();
            return (int) Math.ceil((double) rs.getInt(1) / 4);
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get max page from database!", ex);
        }
        return 0;
    }

    /**
     * id and active come from column defaults, so a new ad starts active. The category is stored
     * by enum name, and the two dates are sent as their String.valueOf text. Returns true only
     * when a row was inserted.
     */
    @Override
    public boolean putAd(Ad ad) {
        try (PreparedStatement stm = Objects.requireNonNull(conn).prepareStatement("insert into " + ADS_TABLE_NAME + " " + "(owner, category, text, " + ADDED_ON_COLUMN + ", " + EXPIRES_ON_COLUMN_NAME + " ) " +
                    "values (?, ?, ?, ?, ? );")) {
            stm.setString(1, String.valueOf(ad.getOwner()));
            stm.setString(2, ad.getCategory().name());
            stm.setString(3, String.valueOf(ad.getText()));
            stm.setString(4, String.valueOf(ad.getAddedOn()));
            stm.setString(5, String.valueOf(ad.getExpiresOn()));
            stm.executeUpdate();
            return stm.getUpdateCount() > 0;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not insert ad into database!", ex);
        }
        return false;
    }

    /**
     * Returns every ad row, including inactive and expired ones.
     */
    public List<Ad> getAllAds() {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select * from gts_ads;");
            ArrayList<Ad> ads = new ArrayList<>();
            ResultSet rs = stm.getResultSet();
            while (rs.next()) {
                ads.add(new Ad(rs));
            }
            return ads;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get ads from database!", ex);
        }
        return Collections.emptyList();
    }

    /**
     * Picks up to count active, unexpired ads in random order (order by rand()), so repeated calls
     * can return different ads. A count of 0 returns none.
     */
    @Override
    public List<Ad> getAds(int count) {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select * from gts_ads where active = 1 and expiresOn > now() order by rand() limit " + count + " ;");
            ArrayList<Ad> ads = new ArrayList<>();
            ResultSet rs = stm.getResultSet();
            while (rs.next()) {
                ads.add(new Ad(rs));
            }
            return ads;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get ads from database!", ex);
        }
        return Collections.emptyList();
    }

    /**
     * Matches the owner column against player.func_70005_c_(), the same value used as the key for
     * notification settings. Only active, unexpired ads are returned.
     */
    @Override
    public List<Ad> getAdsOf(EntityPlayerMP player) {
        try (PreparedStatement stm = Objects.requireNonNull(conn).prepareStatement("select * from gts_ads where active = 1 and expiresOn > now() and owner = ?;")) {
            stm.setString(1, player.func_70005_c_());
            stm.executeQuery();
            ArrayList<Ad> ads = new ArrayList<>();
            ResultSet rs = stm.getResultSet();
            while (rs.next()) {
                ads.add(new Ad(rs));
            }
            return ads;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get ads from database!", ex);
        }
        return Collections.emptyList();
    }

    /**
     * Returns null both when no row has this id and when an exception is logged.
     */
    @Override
    public Ad getAd(int id) {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeQuery("select * from gts_ads where id = " + id + ";");
            ResultSet rs = stm.getResultSet();
            if (!rs.next()) return null;
            return new Ad(rs);
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not get ad from database!", ex);
        }
        return null;
    }

    /**
     * Turns an ad off by setting active to 0 instead of deleting it. getAds and getAdsOf stop
     * returning the ad, while getAllAds and getAd still see it. Returns true when the driver
     * reports an updated row.
     */
    @Override
    public boolean disableAd(int id) {
        try (Statement stm = Objects.requireNonNull(conn).createStatement()) {
            stm.executeUpdate("update gts_ads set active = 0 where id = " + id + ";");
            return stm.getUpdateCount() > 0;
        } catch (Exception ex) {
            GTSMod.LOGGER.error("Could not disable ad in database!", ex);
        }
        return false;
    }
}
