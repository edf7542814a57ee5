/*
 * Runs /gtsmigrate against a local SQL server. The test database is dropped and created once for
 * the class, and each test writes a config pointing at it into a fresh temp directory and starts a
 * Game there. One test seeds the SQL tables through JDBC and expects the migration to replace
 * in-game listings, bans and ads with those rows and to save them at stop. The other test uses a
 * wrong password and expects the migration to report failure and leave the existing listing in
 * place.
 */
package com.valmerex.gts;

import com.pixelmonmod.pixelmon.Pixelmon;
import com.pixelmonmod.pixelmon.enums.EnumSpecies;
import com.valmerex.gts.util.NBTTools;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

import net.minecraft.nbt.NBTTagCompound;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * /gtsmigrate against the MariaDB that .ci/run starts on this machine.
 */
public class MigrateTest {

    /**
     * Connects without choosing a database, because the test database itself is dropped and
     * created over this connection.
     */
    private static final String URL = "jdbc:mysql://127.0.0.1:3306/?user=root&password=";

    /**
     * Runs once before both tests, so each starts from an empty schema; DROP IF EXISTS lets it run
     * after an earlier run left tables behind.
     */
    @BeforeClass
    public static void emptyDatabase() throws Exception {
        try (Connection conn = DriverManager.getConnection(URL); Statement stm = conn.createStatement()) {
            stm.executeUpdate("DROP DATABASE IF EXISTS gts_migrate_test");
            stm.executeUpdate("CREATE DATABASE gts_migrate_test");
        }
    }

    /**
     * Writes config/gts.json with host, port, database, user and the given password into a new
     * temp directory; the Game is started on that directory, so each test has its own config and
     * data files.
     */
    private static Game gameWithPassword(String password) throws Exception {
        File dir = Files.createTempDirectory("gts").toFile();
        new File(dir, "config").mkdirs();
        Files.write(new File(dir, "config/gts.json").toPath(), ("{\"SQL_HOST\": \"127.0.0.1\", \"SQL_PORT\": 3306, "
                + "\"SQL_DB_NAME\": \"gts_migrate_test\", \"SQL_USER\": \"root\", \"SQL_PASS\": \"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        return new Game(dir);
    }

    @Test
    public void migrateLoadsListingsPokemonListingsBansAndAdsFromSql() throws Exception {
        Game game = gameWithPassword("");
        // bob lists an Eevee before any SQL rows exist, and carol opens the menu now so her screen
        // still shows that listing afterwards.
        game.play("join alice op", "join bob", "join carol", "carol money 5000", "bob givepokemon eevee ivs=31", "bob press ;",
                "bob click poke_listings/add_listings", "bob click pokemons/poke_listing/sell_pokemon", "bob click add_listing", "bob close",
                "carol press ;", "alice cmd /gtsmigrate");
        // With empty tables the migration reports zero of each, and the in-game data is replaced.
        game.shows("[alice] chat: SQL storage initialized.", "[alice] chat: Item Listings: 0", "Pokemon Listings: 0");
        // carol's main menu still shows bob's Eevee, which the migration replaced
        game.play("carol click poke_listings/poke_listing/buy");
        game.shows("Buy Pokemon").hides("error", "Buy this Pokemon?");
        game.play("carol close");

        // An Eevee written to NBT and turned into a string, the form the sellingObject column of
        // gts_poke_listing is given here.
        String eevee = NBTTools.NBT2String(Pixelmon.pokemonFactory.create(EnumSpecies.Eevee).writeToNBT(new NBTTagCompound()));
        try (Connection conn = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/gts_migrate_test?user=root&password=")) {
            // Every seeded listing and ad expires three days after insertion, so all of them are
            // still active when migrated.
            insert(conn, "INSERT INTO gts_listing (seller, sellerUuid, sellingObject, count, price, expiresOn) VALUES (?, ?, ?, ?, ?, NOW() + INTERVAL 3 DAY)",
                    "dave", "11111111-2222-3333-4444-555555555555", "minecraft:diamond:0:null", 5, 120);
            insert(conn, "INSERT INTO gts_listing (seller, sellerUuid, sellingObject, count, price, expiresOn) VALUES (?, ?, ?, ?, ?, NOW() + INTERVAL 3 DAY)",
                    "erin", "11111111-2222-3333-4444-666666666666", "minecraft:emerald:0:null", 2, 80);
            insert(conn, "INSERT INTO gts_poke_listing (seller, sellerUuid, sellingObject, price, expiresOn) VALUES (?, ?, ?, ?, NOW() + INTERVAL 3 DAY)",
                    "dave", "11111111-2222-3333-4444-555555555555", eevee, 4000);
            // One ITEM ban and one RENAME ban; the apple ban is checked through a refused listing,
            // the bread ban through the saved file.
            insert(conn, "INSERT INTO gts_ban_items (item, type) VALUES (?, ?)", "minecraft:apple:0:null", "ITEM");
            insert(conn, "INSERT INTO gts_ban_items (item, type) VALUES (?, ?)", "minecraft:bread:0:null", "RENAME");
            insert(conn, "INSERT INTO gts_ads (owner, category, text, expiresOn) VALUES (?, ?, ?, NOW() + INTERVAL 3 DAY)", "dave", "BUILD", "Builder for hire");
        }

        // bob is not op, so the command is refused and nothing is migrated.
        game.play("bob cmd /gtsmigrate");
        game.shows("[bob] chat: You do not have permission to use this command").hides("Migrated");
        game.play("alice cmd /gtsmigrate");
        // The reported counts match the rows inserted: two item listings, one Pokémon listing, two
        // bans and one ad.
        game.shows("Item Listings: 2", "Pokemon Listings: 1", "Banned Items:  2", "Ads:  1", "Migration process done.");
        game.play("bob press ;");
        game.shows("slot \"Diamond x5\"", "slot \"Emerald x2\"", "\"Eevee\"", "{Builder for hire");
        game.play("bob close", "bob give minecraft:apple 3", "bob press ;", "bob click listings/add_listings", "bob put 0", "bob type 1 10", "bob click add_listing");
        game.shows("[bob] toast: GTS | This item is banned");
        game.play("stop");
        // After stop, the saved JSON must hold both the migrated ad text and the RENAME-banned
        // item, which no screen shows.
        String saved = new String(Files.readAllBytes(new File(game.dir, "gts_player_data.json").toPath()), StandardCharsets.UTF_8);
        if (!saved.contains("Builder for hire") || !saved.contains("minecraft:bread:0:null")) throw new AssertionError(saved);
    }

    @Test
    public void aWrongPasswordReportsThatSqlFailedAndChangesNothing() throws Exception {
        Game game = gameWithPassword("wrong");
        game.play("join alice op", "alice give minecraft:diamond 4", "alice press ;", "alice click listings/add_listings", "alice put 0",
                "alice type 1 50", "alice click add_listing", "alice close");
        // The wrong password makes the SQL setup fail, and the command stops there.
        game.play("alice cmd /gtsmigrate");
        game.shows("[alice] chat: SQL failed to initialize.").hides("Migrated");
        game.play("alice press ;");
        // The listing of 4 diamonds made before the command is still shown.
        game.shows("slot \"Diamond x4\"");
    }

    /**
     * Binds each value by its 1-based JDBC parameter index, in the order given, then runs the
     * statement; try-with-resources closes it even when the update throws.
     */
    private static void insert(Connection conn, String sql, Object... values) throws Exception {
        try (PreparedStatement stm = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) stm.setObject(i + 1, values[i]);
            stm.executeUpdate();
        }
    }
}
