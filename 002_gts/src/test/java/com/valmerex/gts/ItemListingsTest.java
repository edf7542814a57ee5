/*
 * Scripted games for the item market: browsing pages of listings, searching, a player's own
 * listings and the admin history, the sell screen's bounds and bans, listing limits, buying with
 * its checks against count and balance, and unlisting. Listing ids count up from 1 in the order
 * listings are added, and the tests name cards by these ids.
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

/** Browse, sell, buy, unlist and take back item listings, through the launcher. */
public class ItemListingsTest {

    /** The lines for each index from..to, with # replaced by the index. */
    private static String[] each(int from, int to, String... lines) {
        List<String> out = new ArrayList<>();
        // For example, each(0, 1, "bob put #") gives bob put 0 and bob put 1. With several lines,
        // the whole group repeats for each index.
        for (int i = from; i <= to; i++) for (String line : lines) out.add(line.replace("#", String.valueOf(i)));
        return out.toArray(new String[0]);
    }

    /** bob lists 10 diamonds at 30$ (listing1) and 5 emeralds at 70$ (listing2). */
    private static Game bobSellsDiamondsAndEmeralds(String... players) throws Exception {
        Game game = new Game();
        for (String player : players) game.play("join " + player);
        game.play("join bob", "bob give minecraft:diamond 10", "bob give minecraft:emerald 5",
                "bob press ;", "bob click listings/add_listings",
                "bob put 0", "bob type 1 30", "bob click add_listing",
                "bob put 1", "bob type 1 70", "bob click add_listing", "bob close");
        return game;
    }

    @Test
    public void browseShowsEighteenListingsAPageAndACardOpensItsBuyScreen() throws Exception {
        Game game = new Game();
        game.play("join alice op", "join bob", "join carol", "alice give minecraft:diamond_sword 19", "bob give minecraft:diamond 10",
                "alice press ;", "alice click listings/add_listings", "alice type 1 40");
        // The nineteen swords become listing1 to listing19 at 40$ each, and bob's diamonds then
        // become listing20.
        game.play(each(0, 18, "alice put #", "alice click add_listing"));
        game.hides("limit"); // ops are not limited
        game.play("alice close", "bob press ;", "bob click listings/add_listings", "bob put 0", "bob type 1 30", "bob click add_listing", "bob close");

        game.play("carol press ;", "carol click listings/all_listings");
        // Eighteen cards fit on a page, newest first, so page 1 runs from listing20 down to
        // listing3 and page 2 holds listing2 and listing1.
        game.shows("Item Listings", "Page 1/2", "listing20\n      slot \"Diamond x10\"", "Seller: bob", "listing3\n", "prev_page (disabled)")
                .hides("listing2\n", "next_page (disabled)");
        game.play("carol click next_page");
        game.shows("Page 2/2", "listing2\n", "listing1\n", "next_page (disabled)").hides("listing3\n", "prev_page (disabled)");
        game.play("carol click prev_page");
        game.shows("Page 1/2", "listing20\n").hides("listing2\n");

        // The path listing20/buy opens that listing's buy screen.
        game.play("carol click listing20/buy");
        game.shows("Buy Item", "Seller: bob", "slot \"Diamond x10\"", "30$ x");
        game.play("carol click back");
        // back returns to the listing page through the screen history.
        game.shows("Item Listings", "Page 1/2");
        game.play("carol click next_page", "carol type 1 sword");
        game.play("carol enter");
        // A search from page 2 resets to page 1 and drops the diamond listing, so listing19 leads.
        game.shows("Page 1/2", "listing19\n").hides("listing20\n");
    }

    @Test
    public void searchMyListingsAndHistoryShowTheirOwnListings() throws Exception {
        Game game = new Game();
        game.play("join alice op", "join carol", "carol money 1000", "alice give minecraft:emerald 3",
                "alice press ;", "alice click listings/add_listings", "alice put 0", "alice type 1 20", "alice click add_listing", "alice close",
                "join bob", "bob give minecraft:emerald 5 Green Gem", "bob give minecraft:diamond 10",
                "bob press ;", "bob click listings/add_listings", "bob put 0", "bob type 1 70", "bob click add_listing",
                "bob put 1", "bob type 1 30", "bob click add_listing", "bob close");

        // search by the shown name, in any case; a miss shows "Nothing found"; an empty search shows all again
        game.play("carol press ;", "carol click listings/all_listings", "carol type 1 GEM");
        game.play("carol enter");
        // GEM in capitals matches the shown name Green Gem.
        game.shows("listing2\n      slot \"Green Gem x5\"").hides("listing1\n", "listing3\n");
        game.play("carol type 1 emerald");
        game.play("carol enter");
        // emerald matches only the stack that was not renamed, because the renamed one is searched
        // by its shown name.
        game.shows("listing1\n      slot \"Emerald x3\"").hides("listing2\n", "listing3\n");
        game.play("carol type 1 ruby");
        game.play("carol enter");
        game.shows("Nothing found").hides("listing1\n", "listing2\n", "listing3\n");
        game.play("carol type 1");
        game.play("carol enter");
        // An empty search lists everything again.
        game.shows("listing1\n", "listing2\n", "listing3\n").hides("Nothing found");

        // my listings: only the player's own
        game.play("bob press ;", "bob click listings/all_listings");
        game.play("bob click show_my_button");
        // bob is not an admin, so no history button appears.
        game.shows("listing2\n", "listing3\n").hides("listing1\n", "show_history_button");

        // history: sold listings with their buyer, for admins only
        game.play("carol click listing3/buy", "carol type 1 2", "carol enter", "carol click buy", "carol click back");
        // carol buys two of the ten diamonds and still sees no history button.
        game.hides("show_history_button");
        game.play("alice press ;", "alice click listings/all_listings");
        game.play("alice click show_history_button");
        // The history card shows the sold amount of two, with the seller and the buyer, and none
        // of the unsold listings.
        game.shows("listing3\n      slot \"Diamond x2\"", "Seller: bob", "Buyer: carol").hides("listing1\n", "listing2\n");

        // bought yesterday at a minute past this time of day: 23 hours ago
        game.play("stop");
        File file = new File(game.dir, "gts_player_data.json");
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only a listing that was bought carries lastBoughtOn, so only that one is rewritten.
        for (JsonElement listing : data.getAsJsonArray("LISTINGS"))
            if (listing.getAsJsonObject().has("lastBoughtOn")) listing.getAsJsonObject().addProperty("lastBoughtOn", LocalDateTime.now().minusDays(1).plusMinutes(1).toString());
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        game.play("start", "alice press ;", "alice click listings/all_listings");
        game.play("alice click show_history_button");
        // One day ago plus a minute is 24 hours minus 60 seconds, which counts as 23 whole hours.
        game.shows("listing3\n", "23h ago");
    }

    @Test
    public void sellingAnItemListsItAndTellsTheOthers() throws Exception {
        Game game = new Game();
        game.play("join alice", "join carol", "join bob", "bob give minecraft:diamond 10",
                "carol press ;", "carol click notif_setting_item_listings", "carol close");
        game.play("bob press ;", "bob click listings/add_listings", "bob put 0");
        // The sell screen starts at 7 days and shows the picked stack.
        game.shows("label \"Diamond\"", "sell_item0 \"Diamond x10\"", "label \"$ = 1x\"", "label \"7 days\"");

        game.play("bob type 1 0", "bob click add_listing");
        // A price of 0 is refused.
        game.shows("refused: cannot click add_listing");

        game.play("bob type 1 30", "bob click add_day shift");
        game.shows("label \"30 days\"");
        game.play("bob click add_listing");
        // carol turned item listing notifications off, so only alice is told, and the sell slot is
        // empty afterwards.
        game.shows("[bob] toast: GTS | Listing added", "[alice] toast: GTS | bob listed Diamond for 30$", "  sell_item0\n")
                .hides("[carol] toast", "Diamond x10");

        game.play("alice press ;", "alice click listings/all_listings");
        // A 30-day listing seen moments later has just under 30 days left, shown as 29d 23h.
        game.shows("listing1\n      slot \"Diamond x10\"", "Seller: bob", "Expires in 29d 23h", "buy \"30$\"");
    }

    @Test
    public void sellScreenKeepsPriceAndDaysInBoundsRefusesBannedItemsAndGivesTheItemBack() throws Exception {
        Game game = new Game();
        game.play("join alice op", "join bob", "bob give minecraft:diamond 10", "bob give minecraft:emerald 4 Shiny Gem", "alice give minecraft:emerald 1",
                "alice press ;", "alice click admin_menu_button", "alice put 0", "alice click ban_button", "alice close");

        // a renamed stack of an item banned as ITEM is refused and stays in the slot
        game.play("bob press ;", "bob click listings/add_listings", "bob put 1", "bob type 1 30", "bob click add_listing");
        // Banning the plain emerald as an item also refuses the renamed Shiny Gem, which stays in
        // the sell slot.
        game.shows("[bob] toast: GTS | This item is banned", "sell_item0 \"Shiny Gem x4\"").hides("Listing added");

        game.play("bob type 1");
        game.shows("add_listing \"Add listing\" (disabled)");
        game.play("bob type 1 99999999999");
        // An empty price, or one too large for an int, disables the add button.
        game.shows("add_listing \"Add listing\" (disabled)");

        game.play("bob click add_day shift");
        game.shows("label \"30 days\"", "add_day (disabled)");
        game.play("bob click add_day");
        // At 30 days add_day is disabled, so a click is refused.
        game.shows("refused: cannot click add_day");
        game.play("bob click remove_day shift");
        game.shows("label \"1 day\"", "remove_day (disabled)");
        game.play("bob click add_day");
        // From the one-day minimum, a single add_day gives 2 days.
        game.shows("label \"2 days\"");

        // closed unsold: the stack is dropped at the player and picked up again
        game.play("bob close", "bob inventory");
        game.shows("slot 0: Diamond x10").hides("Shiny Gem");
        game.play("bob close", "tick 40", "bob inventory");
        // The unsold stack is dropped at bob and is back in slot 1 only after 40 ticks.
        game.shows("slot 0: Diamond x10", "slot 1: Shiny Gem x4");
    }

    @Test
    public void listingLimitsCheckTheTotalFirstThenTheItemsWithTheVipMultiplier() throws Exception {
        Game game = new Game();
        game.play("join bob", "join carol", "bob give minecraft:diamond_sword 6", "carol give minecraft:iron_pickaxe 11");
        for (int i = 0; i < 5; i++) game.play("bob givepokemon pikachu");
        game.play("bob press ;", "bob click poke_listings/add_listings");
        game.play(each(1, 5, "bob click sell_pokemon", "bob click add_listing"));
        game.play("bob close", "bob press ;", "bob click listings/add_listings", "bob type 1 40");
        game.play(each(0, 4, "bob put #", "bob click add_listing"));
        game.hides("limit");

        // 5 Pokémon + 5 items: both limits are reached, the total one answers
        game.play("bob put 5", "bob click add_listing");
        // With five Pokémon and five items listed, the total limit is checked first, and the
        // unsold sword stays in the slot.
        game.shows("[bob] toast: GTS | You reached your listing limit", "sell_item0 \"Diamond Sword\"").hides("item listing limit", "Listing added");

        game.play("carol press ;", "carol click listings/add_listings", "carol type 1 50");
        game.play(each(0, 4, "carol put #", "carol click add_listing"));
        game.hides("limit");
        game.play("carol put 5", "carol click add_listing");
        // carol has no Pokémon listings, so her sixth item hits the item limit instead.
        game.shows("[carol] toast: GTS | You reached your item listing limit", "sell_item0 \"Iron Pickaxe\"").hides("Listing added");

        // a VIP may list twice as many
        game.play("grant carol gts.vip", "carol click add_listing");
        // After the VIP grant, the same click succeeds with the pickaxe still in the slot.
        game.shows("[carol] toast: GTS | Listing added");
        game.play(each(6, 9, "carol put #", "carol click add_listing"));
        game.hides("limit");
        game.play("carol put 10", "carol click add_listing");
        // Ten items is the VIP limit, twice five, so the eleventh is refused.
        game.shows("[carol] toast: GTS | You reached your item listing limit").hides("Listing added");
    }

    @Test
    public void buyingMovesMoneyAndItemsAndASoldOutListingLeaves() throws Exception {
        Game game = bobSellsDiamondsAndEmeralds("carol");
        game.play("carol money 1000", "carol press ;", "carol click listings/all_listings", "carol click listing1/buy");

        // more than the count is cut to the count
        game.play("carol type 1 50", "carol enter");
        // 50 exceeds the ten on offer and is cut to 10, which disables the plus button.
        game.shows("textfield#1 \"10\"", "plusAmountButton (disabled)");
        // an emptied field or a number past int counts as 0, which the screen raises to 1
        game.play("carol type 1 ", "carol click minusAmountButton");
        game.shows("textfield#1 \"1\"").hides("error");
        game.play("carol type 1 99999999999", "carol enter");
        game.shows("textfield#1 \"1\"").hides("error");

        game.play("carol type 1 4", "carol enter", "carol click buy");
        // Four diamonds at 30$ cost 120$, leaving 880$. Six stay listed, and the buy button is off
        // right after the purchase.
        game.shows("Balance: 880$", "slot \"Diamond x6\"", "inventory0 \"Diamond x4\"", "buy \"Buy\" (disabled)",
                "[bob] toast: GTS | Your Diamond was sold", "[carol] toast: GTS | Listing bought");

        game.play("tick 20", "carol type 1 6", "carol enter");
        // After 20 ticks, carol buys the last six for 180$, down to 700$.
        game.play("carol click buy");
        // The sold-out listing is gone, and the screen returns to the listing page.
        game.shows("Item Listings", "Balance: 700$", "listing2\n", "[bob] toast: GTS | Your Diamond was sold").hides("listing1\n");

        game.play("carol close", "carol inventory");
        game.shows("slot 0: Diamond x10");
        game.play("bob press ;");
        // bob receives 30$ for each of the ten diamonds, 300$.
        game.shows("Balance: 300$");
    }

    @Test
    public void aBuyOverTheCountOrTheMoneyIsRefusedAndMovesNothing() throws Exception {
        Game game = bobSellsDiamondsAndEmeralds("carol", "dave");
        game.play("carol money 1000", "dave money 1000");

        // carol's screen still shows 10 when dave has bought 4
        game.play("carol press ;", "carol click listings/listing1/buy", "carol type 1 10", "carol enter");
        game.play("dave press ;", "dave click listings/listing1/buy", "dave type 1 4", "dave enter", "dave click buy");
        game.shows("Balance: 880$");
        game.play("carol click buy");
        // carol's buy of 10 exceeds the six left after dave's four, so the server refuses it and
        // no money or item moves.
        game.shows("[carol] toast: GTS | Something went wrong", "Balance: 1000$").hides("Your Diamond was sold", "inventory0");

        // more than the balance: the button is off, and the server refuses a balance that dropped meanwhile
        game.play("carol close", "carol money 50", "carol press ;", "carol click listings/listing1/buy", "carol type 1 2", "carol enter");
        // Two diamonds at 60$ exceed the 50$ balance, so the button is disabled.
        game.shows("buy \"Buy\" (disabled)");
        game.play("carol type 1 1", "carol enter", "carol money 10", "carol click buy");
        // The balance drops to 10$ after the button was enabled, so the server refuses and six
        // diamonds stay listed.
        game.shows("[carol] toast: GTS | Something went wrong", "slot \"Diamond x6\"").hides("Your Diamond was sold", "inventory0");

        game.play("bob press ;");
        // Only dave's four diamonds were sold, so bob has 120$.
        game.shows("Balance: 120$");
    }

    @Test
    public void aSellerUnlistsAndTakesBackWhatAnAdminUnlisted() throws Exception {
        Game game = bobSellsDiamondsAndEmeralds("alice op", "carol");
        game.play("carol money 1000", "carol press ;", "carol click listings/listing1/buy", "carol type 1 4", "carol enter", "carol click buy");

        // only the seller or an admin may unlist
        game.play("carol click back", "carol click listings/listing2/buy", "carol click remove_button");
        // carol is neither the seller nor an admin, so she cannot remove bob's emerald listing.
        game.shows("refused: cannot click remove_button");

        // the seller unlists and gets the rest back
        game.play("bob press ;", "bob click listings/listing1/buy");
        game.play("bob click remove_button");
        // bob removes listing1 himself, and it leaves the page.
        game.shows("[bob] toast: GTS | Listing removed").hides("listing1\n");

        // an admin's unlisting leaves the items for the seller to take back from "my listings"
        game.play("alice press ;", "alice click listings/listing2/buy");
        game.play("alice click remove_button");
        game.shows("[alice] toast: GTS | Listing removed").hides("listing2\n");
        game.play("bob click listings/all_listings");
        game.play("bob click show_my_button");
        // After an admin removes a listing, the seller's own view keeps it as a disabled card
        // holding the five emeralds, with a button to take them back.
        game.shows("listing2 (disabled)", "slot \"Emerald x5\"", "get_item \"Get item back\"");
        game.play("bob click listing2/get_item", "bob close", "bob inventory");
        // bob has the six unsold diamonds from his own removal plus the five emeralds.
        game.shows("slot 0: Diamond x6", "slot 1: Emerald x5");
        game.play("bob close", "bob press ;", "bob click listings/all_listings");
        game.play("bob click show_my_button");
        // Once taken back, the listing leaves his own view too.
        game.shows("Nothing found").hides("listing2");
    }
}
