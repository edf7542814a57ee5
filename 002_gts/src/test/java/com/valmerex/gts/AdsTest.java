/*
 * Scripted games for the advertisement board: placing ads for a number of days at a price per day,
 * the checks on the place-ad screen, the per-player limit on active ads with its VIP and admin
 * exceptions, and who may remove an ad. The balances in the checks follow from 1000$ per day.
 */
package com.valmerex.gts;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AdsTest {

    /** From the open main menu: place an ad in category cat0..cat5 for the given days. */
    private static String[] placeAd(String player, int category, String text, int days) {
        // Each entry is one launcher command. type 1 fills text field 1.
        List<String> lines = new ArrayList<>();
        lines.add(player + " click ads/place_ad");
        lines.add(player + " click cat" + category);
        lines.add(player + " type 1 " + text);
        // A shift click on remove_day drops to one day, so days minus one add_day clicks reach the
        // wanted length. A days value below 1 leaves one day.
        lines.add(player + " click remove_day shift");
        for (int day = 1; day < days; day++) lines.add(player + " click add_day");
        lines.add(player + " click place_Ad");
        return lines.toArray(new String[0]);
    }

    @Test
    public void aPlacedAdCostsItsDaysShowsOnEveryMainMenuAndMailsItsOwner() throws Exception {
        Game game = new Game();
        game.play("join alice", "join bob", "join carol", "bob money 5000", "alice money 1000", "bob press ;",
                "bob click ads/place_ad", "bob click cat2", "bob type 1 Casino at spawn", "bob click remove_day shift", "bob click add_day");
        // Two days at 1000$ a day cost 2000$.
        game.shows("label \"2 days = 2000$\"");
        game.play("bob click place_Ad");
        // bob pays 5000 - 2000 = 3000$. Every other player gets a toast, but the owner does not.
        game.shows("label \"GTS\"", "Balance: 3000$", "ad \"Coin Case\" {Casino at spawn /", "[bob] toast: GTS | Ad placed",
                "[alice] toast: GTS | New ad by bob: Casino at spawn", "[carol] toast: GTS | New ad by bob: Casino at spawn")
                .hides("[bob] toast: GTS | New ad");
        game.play("alice press ;", "alice click ads/ad");
        // Clicking someone else's ad opens chat with a mail command to its owner.
        game.shows("[alice] chat screen: \"/mail send bob \"");
        game.play("alice close", "alice press ;");
        game.play(placeAd("alice", 5, "Selling shinies", 1));
        // A one-day ad costs all of alice's 1000$.
        game.shows("Balance: 0$", "[bob] toast: GTS | New ad by alice: Selling shinies");
        game.play("carol press ;");
        game.shows("ad \"Coin Case\" {Casino at spawn /  / By bob", "ad \"Book\" {Selling shinies /  / By alice");
    }

    @Test
    public void thePlaceAdScreenRefusesEmptyTextTooLittleMoneyAndDaysOutOfBounds() throws Exception {
        Game game = new Game();
        game.play("join bob", "bob money 5000", "bob press ;", "bob click ads/place_ad", "bob click cat0", "bob type 1 Build with me");
        // A new ad starts at 7 days for 7000$ and cannot be placed until it has text.
        game.shows("label \"7 days = 7000$\"", "place_Ad \"Place Ad\" (disabled)");
        game.play("bob click add_day shift");
        // A shift click on add_day jumps to the 30-day maximum.
        game.shows("label \"30 days = 30000$\"", "add_day (disabled)");
        game.play("bob click remove_day shift");
        // At one day the button is enabled, shown without the disabled mark.
        game.shows("label \"1 day = 1000$\"", "remove_day (disabled)", "place_Ad \"Place Ad\"\n");
        game.play("bob type 1 ");
        game.shows("textfield#1\n", "place_Ad \"Place Ad\" (disabled)");
        game.play("bob click place_Ad");
        // Emptied text disables the button again, so the click is refused and nothing is charged.
        game.shows("refused: cannot click place_Ad", "Balance: 5000$");
    }

    @Test
    public void theAdLimitCountsOnlyActiveAds() throws Exception {
        Game game = new Game();
        game.play("join alice", "join bob", "bob money 20000", "bob press ;");
        game.play(placeAd("bob", 0, "Old ad", 1));
        game.play(placeAd("bob", 1, "Second ad", 2));
        game.play(placeAd("bob", 3, "Third ad", 2));
        game.play(placeAd("bob", 4, "Fourth ad", 2));
        // Three active ads cost 1000 + 2000 + 2000, leaving 15000$. The fourth is refused, with no
        // charge and no toast.
        game.shows("[bob] toast: GTS | You reached your ad limit", "Balance: 15000$").hides("{Fourth ad", "New ad by bob");

        // The old ad expires while the server is stopped.
        game.play("stop");
        File file = new File(game.dir, "gts_player_data.json");
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement ad : data.getAsJsonArray("ADS"))
            if (ad.getAsJsonObject().get("ad").getAsString().equals("Old ad")) ad.getAsJsonObject().addProperty("expiresOn", LocalDateTime.now().minusHours(1).toString());
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        game.play("start", "bob press ;");
        game.shows("{Second ad", "{Third ad").hides("{Old ad");
        game.play(placeAd("bob", 4, "Fourth ad", 2));
        // With the old ad expired, only two ads are active, so the fourth is accepted for 2000$.
        game.shows("[bob] toast: GTS | Ad placed", "{Fourth ad", "Balance: 13000$");
        game.play(placeAd("bob", 5, "Fifth ad", 2));
        game.shows("[bob] toast: GTS | You reached your ad limit").hides("{Fifth ad");

        // A shift click by the owner removes an ad, which frees a place for the fifth.
        game.play("bob click ads/ad shift");
        game.play(placeAd("bob", 5, "Fifth ad", 2));
        game.shows("[bob] toast: GTS | Ad placed", "{Fifth ad", "Balance: 11000$");
    }

    @Test
    public void aVipMayPlaceTwiceAsManyAdsAndAnAdminAnyNumber() throws Exception {
        Game game = new Game();
        game.play("join bob", "join carol op", "grant bob gts.vip", "bob money 9000", "carol money 9000", "bob press ;", "carol press ;");
        for (int i = 1; i <= 6; i++) {
            game.play(placeAd("bob", 0, "Vip ad " + i, 1));
            game.shows("[bob] toast: GTS | Ad placed");
        }
        game.play(placeAd("bob", 0, "Vip ad 7", 1));
        // A VIP gets six ads, twice the usual three, and 6 x 1000$ leaves 3000$ of 9000$.
        game.shows("[bob] toast: GTS | You reached your ad limit", "Balance: 3000$");
        for (int i = 1; i <= 4; i++) {
            // carol is an op, so a fourth ad is still accepted.
            game.play(placeAd("carol", 1, "Admin ad " + i, 1));
            game.shows("[carol] toast: GTS | Ad placed");
        }
    }

    @Test
    public void onlyTheOwnerOrAnAdminRemovesAnAd() throws Exception {
        Game game = new Game();
        game.play("join alice", "join bob", "join carol op", "bob money 5000", "bob press ;");
        game.play(placeAd("bob", 2, "Casino at spawn", 1));
        game.play("alice press ;", "alice click ads/ad shift");
        game.shows("[alice] chat screen: \"/mail send bob \"");
        // Deopped after the menu opened, carol still has the admin's shift-click; the server ignores it.
        game.play("carol press ;", "deop carol");
        game.play("carol click ads/ad shift");
        // The refreshed menu shows no admin button now that carol is no longer an op.
        game.shows("{Casino at spawn").hides("admin_menu_button");
        game.play("op carol", "carol close", "carol press ;");
        game.play("carol click ads/ad shift");
        // As an op again, her shift click removes bob's ad, and bob no longer sees it after
        // reopening.
        game.shows("label \"GTS\"", "admin_menu_button").hides("{Casino at spawn");
        game.play("bob close", "bob press ;");
        game.hides("{Casino at spawn");
    }
}
