/*
 * Checks that GTS state survives a restart of the Game and that old records are pruned. The first
 * test builds an item listing, a Pokémon listing, an ad, a ban and a notification setting,
 * restarts, and expects each back on screen. The second stops the game, backdates two listings
 * directly in gts_player_data.json through Gson, starts again, and expects only the listing that
 * is both inactive and old to be dropped, from the screens and from the file written at the next
 * stop.
 */
package com.valmerex.gts;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * gts_player_data.json: loaded at server start, pruned and saved at stop.
 */
public class PersistenceTest {

    @Test
    public void listingsPokemonListingsBansAdsAndSettingsSurviveARestart() throws Exception {
        Game game = new Game();
        // bob lists 8 diamonds at 30$, an Eevee at 4000$ and an ad with one day removed; alice, as
        // op, bans the apple by putting it in the admin screen; carol turns off ad toasts.
        game.play("join alice op", "join bob", "join carol", "bob money 5000", "bob give minecraft:diamond 8",
                "bob givepokemon eevee ivs=31", "alice give minecraft:apple 2",
                "bob press ;", "bob click listings/add_listings", "bob put 0", "bob type 1 30", "bob click add_listing", "bob close",
                "bob press ;", "bob click poke_listings/add_listings", "bob click pokemons/poke_listing/sell_pokemon", "bob type 1 4000", "bob click add_listing", "bob close",
                "bob press ;", "bob click ads/place_ad", "bob click cat0", "bob type 1 Builder for hire", "bob click remove_day shift", "bob click place_Ad", "bob close",
                "alice press ;", "alice click admin_menu_button", "alice put 0", "alice click ban_button", "alice close",
                "carol press ;", "carol click notif_setting_ads", "carol close");
        game.play("restart", "bob press ;");
        // The balance must come back as it was left before the restart, not as the 5000$ given.
        game.shows("slot \"Diamond x8\"", "poke_listing \"Lv. 5\" \"Eevee\"", "{Builder for hire", "Balance: 4000$");
        game.play("carol press ;");
        game.shows("notif_setting_ads (disabled) {New ads: Disabled}", "notif_setting_item_listings {New item listings: Enabled}");
        game.play("alice press ;", "alice click admin_menu_button");
        game.shows("banned_item0 \"Apple\"");
    }

    @Test
    public void stopPrunesOnlyInactiveRecordsOlderThanTheClearDays() throws Exception {
        Game game = new Game();
        // Three listings at 20$ each get ids 1 (diamond), 2 (emerald) and 3 (gold); alice, as op,
        // removes 2 and 3, which leaves them stored but inactive.
        game.play("join alice op", "join bob", "bob give minecraft:diamond 3", "bob give minecraft:emerald 4", "bob give minecraft:gold_ingot 5",
                "bob press ;", "bob click listings/add_listings", "bob type 1 20",
                "bob put 0", "bob click add_listing", "bob put 1", "bob click add_listing", "bob put 2", "bob click add_listing", "bob close",
                "alice press ;", "alice click listings/all_listings", "alice click listing2/buy", "alice click remove_button",
                "alice click listing3/buy", "alice click remove_button", "stop");
        File file = new File(game.dir, "gts_player_data.json");
        // The saved file is one JSON object whose LISTINGS array holds each listing with its id
        // and addedOn.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement listing : data.getAsJsonArray("LISTINGS")) {
            int id = listing.getAsJsonObject().get("id").getAsInt();
            // 1 (diamond) is active and 2 (emerald) inactive, both added 101 days ago; 3 (gold) is inactive and new.
            if (id != 3) listing.getAsJsonObject().addProperty("addedOn", LocalDateTime.now().minusDays(101).toString());
        }
        // The edited data is written back before start, so the loaded listings carry the backdated
        // addedOn.
        Files.write(file.toPath(), new GsonBuilder().create().toJson(data).getBytes(StandardCharsets.UTF_8));

        game.play("start", "bob press ;", "bob click listings/all_listings", "bob click show_my_button");
        // Diamond (old but active) and gold (inactive but new, shown disabled) stay; the emerald,
        // old and inactive, is gone.
        game.shows("listing1", "slot \"Diamond x3\"", "listing3 (disabled)", "slot \"Gold Ingot x5\"").hides("Emerald");
        game.play("stop");
        String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The file saved at the next stop must agree with the screen: diamond and gold kept,
        // emerald dropped.
        assertTrue(saved, saved.contains("minecraft:diamond") && saved.contains("minecraft:gold_ingot"));
        assertFalse(saved, saved.contains("minecraft:emerald"));
    }
}
