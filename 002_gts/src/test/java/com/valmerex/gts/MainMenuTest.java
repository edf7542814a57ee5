/*
 * Checks, through scripted sessions on a Game, how players open the main menu, what its previews
 * show, how the notification settings are kept per player and which toasts reach which player.
 * Each test feeds command lines to play, one action per line with the acting player's name first,
 * and then checks the outcome with shows and hides, which can be chained. play also returns text,
 * which one test counts itself. Every scenario sets up its own joins, money and items, because
 * nothing is shared between the Game objects of different tests.
 */
package com.valmerex.gts;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The main menu, the notification settings and the toasts. */
public class MainMenuTest {

    @Test
    public void theKeyAndTheSurvivalInventoryButtonOpenTheMainMenu() throws Exception {
        Game game = new Game();
        // Only alice joins as op, so only her menu is expected to carry the Admin button. carol
        // joins in creative mode so that the inventory without a GTS button can be checked.
        game.play("join alice op", "join bob", "join carol creative", "alice money 5000", "bob money 3000");

        // The ; key is expected to open the menu with the balance, the three previews and all
        // three notification settings, each enabled by default.
        game.play("alice press ;");
        game.shows("[alice] screen", "label \"GTS\"", "Balance: 5000$", "player_info \"alice\"", "admin_menu_button \"Admin\"",
                "  ads\n", "  listings\n", "  poke_listings\n",
                "notif_setting_item_listings {New item listings: Enabled}",
                "notif_setting_poke_listings {New Pokemon listings: Enabled}",
                "notif_setting_ads {New ads: Enabled}");

        // bob's survival inventory is expected to offer buttons 10 and 4732; clicking 4732 opens
        // the same menu, but without Admin because bob is not op.
        game.play("bob inventory");
        game.shows("[bob] inventory screen, buttons: 10 4732");
        game.play("bob button 4732");
        game.shows("[bob] screen", "label \"GTS\"", "Balance: 3000$", "player_info \"bob\"").hides("admin_menu_button");

        // the creative inventory has no GTS button, and another key opens nothing
        game.play("carol inventory");
        game.shows("[carol] creative inventory screen, buttons:\n");
        // After the inventory closes, key 30 is not the menu key, so carol is expected to have no
        // screen at all.
        game.play("carol close", "carol press 30");
        game.shows("[carol] no screen").hides("label \"GTS\"");
        game.play("stop");
    }

    @Test
    public void theMenuButtonsOpenTheScreensTheyNameAndBackAndCloseWork() throws Exception {
        Game game = new Game();
        game.play("join alice op", "alice press ;");
        // Each pair is a button path on the main menu and the label its screen must show; the
        // Admin entry is reachable here only because alice is op.
        String[][] buttons = {{"listings/all_listings", "Item Listings"}, {"listings/add_listings", "Sell Item"},
                {"poke_listings/all_poke_listings", "Pokemon Listings"}, {"poke_listings/add_listings", "Sell Pokemon"},
                {"ads/place_ad", "Place Ad"}, {"admin_menu_button", "Admin"}};
        for (String[] button : buttons) {
            // Every button must replace the main menu, and back must return to it, recognised by
            // its GTS label and a settings button, so back is checked from every screen.
            game.play("alice click " + button[0]);
            game.shows("label \"" + button[1] + "\"", "back {Back}").hides("label \"GTS\"");
            game.play("alice click back");
            game.shows("label \"GTS\"", "notif_setting_ads").hides("back {Back}");
        }
        game.play("alice click close");
        game.shows("[alice] no screen");
    }

    @Test
    public void thePreviewsShowTheNewestSixItemListingsFourPokemonListingsAndElevenAds() throws Exception {
        Game game = new Game();
        // Seven items become listing1 to listing7 in this order, and five Pokémon are listed from
        // Pikachu (oldest) to Gastly (newest); the twelve ads are one more than the preview holds.
        String[] items = {"diamond", "emerald", "apple", "bread", "arrow", "gold_ingot", "iron_ingot"};
        String[] pokemons = {"Pikachu", "Eevee", "Squirtle", "Magikarp", "Gastly"};
        // an op is not held to the listing and ad limits
        List<String> lines = new ArrayList<>();
        lines.add("join alice op");
        lines.add("join bob");
        lines.add("alice money 90000");
        lines.add("bob money 1000");
        for (String item : items) lines.add("alice give minecraft:" + item + " 3");
        for (String pokemon : pokemons) lines.add("alice givepokemon " + pokemon);
        lines.add("alice press ;");
        lines.add("alice click listings/add_listings");
        // Each pass puts slot i into the sell slot, types 11 into field 1 as the price and lists
        // it.
        for (int i = 0; i < items.length; i++) {
            lines.add("alice put " + i);
            lines.add("alice type 1 11");
            lines.add("alice click add_listing");
        }
        lines.add("alice click back");
        lines.add("alice click poke_listings/add_listings");
        for (String pokemon : pokemons) {
            lines.add("alice click poke_listing/sell_pokemon");
            lines.add("alice click add_listing");
        }
        lines.add("alice click back");
        // Twelve ads in category cat0, numbered in their text so that none is mistaken for
        // another.
        for (int i = 1; i <= 12; i++) {
            lines.add("alice click ads/place_ad");
            lines.add("alice click cat0");
            lines.add("alice type 1 ad number " + i);
            lines.add("alice click place_Ad");
        }
        lines.add("alice close");
        game.play(lines.toArray(new String[0]));
        // No setup step may be refused or fail, otherwise the preview checks would test the wrong
        // data.
        game.hides("refused", "error", "Something went wrong");

        // bob's menu is expected to show the newest six item listings, 7 down to 2, and the newest
        // four Pokémon, leaving out listing1 and Pikachu.
        String menu = game.play("bob press ;");
        game.shows("listing7", "listing6", "listing5", "listing4", "listing3", "listing2",
                "\"Gastly\"", "\"Magikarp\"", "\"Squirtle\"", "\"Eevee\"").hides("listing1", "\"Pikachu\"");
        // Splitting with limit -1 keeps trailing pieces, so pieces minus one equals the number of
        // ad lines: 12 placed, 11 expected.
        assertEquals(11, menu.split("\n    ad \"", -1).length - 1);

        // a sold-out listing leaves the preview, and the next newest one takes its place
        game.play("bob click listings/listing7/buy", "bob type 1 3", "bob enter", "bob click buy");
        game.shows("[bob] toast: GTS | Listing bought");
        game.play("bob show");
        // With listing7 gone, listing1 moves back among the six newest shown.
        game.shows("label \"GTS\"", "listing1").hides("listing7");
        game.play("stop");
    }

    @Test
    public void notificationSettingsToggleAndAreKeptPerPlayer() throws Exception {
        Game game = new Game();
        game.play("join alice", "join bob", "bob press ;");
        // Each settings button toggles its own setting; a disabled one is marked disabled and
        // relabelled.
        game.play("bob click notif_setting_item_listings");
        game.shows("notif_setting_item_listings (disabled) {New item listings: Disabled}",
                "notif_setting_poke_listings {New Pokemon listings: Enabled}", "notif_setting_ads {New ads: Enabled}");

        // a click by mistake is undone by a second one
        game.play("bob click notif_setting_poke_listings");
        game.shows("notif_setting_poke_listings (disabled) {New Pokemon listings: Disabled}");
        game.play("bob click notif_setting_poke_listings");
        game.shows("notif_setting_poke_listings {New Pokemon listings: Enabled}");

        // bob ends with item listings and ads off and Pokémon listings on after two clicks; alice
        // turns off only ads.
        game.play("bob click notif_setting_ads", "bob close", "alice press ;", "alice click notif_setting_ads", "alice close");
        game.play("bob press ;");
        game.shows("notif_setting_item_listings (disabled) {New item listings: Disabled}",
                "notif_setting_poke_listings {New Pokemon listings: Enabled}", "notif_setting_ads (disabled) {New ads: Disabled}");
        // alice's settings must not follow bob's: only her ads setting is off.
        game.play("alice press ;");
        game.shows("notif_setting_item_listings {New item listings: Enabled}",
                "notif_setting_poke_listings {New Pokemon listings: Enabled}", "notif_setting_ads (disabled) {New ads: Disabled}");
        game.play("stop");
    }

    @Test
    public void aDisabledSettingStopsOnlyThatKindOfToastForThatPlayer() throws Exception {
        Game game = new Game();
        // bob turns off item listing and ad toasts, carol only Pokémon listing toasts; alice keeps
        // all three on.
        game.play("join alice", "join bob", "join carol", "alice money 10000",
                "alice give minecraft:diamond 1", "alice givepokemon Pikachu",
                "bob press ;", "bob click notif_setting_item_listings", "bob click notif_setting_ads", "bob close",
                "carol press ;", "carol click notif_setting_poke_listings", "carol close",
                "alice press ;", "alice click listings/add_listings", "alice put 0");

        // The item listing toast is expected for carol but not for bob, and the seller gets only
        // Listing added, never the broadcast about her own listing.
        game.play("alice click add_listing");
        game.shows("[alice] toast: GTS | Listing added", "[carol] toast: GTS | alice listed Diamond for 1$")
                .hides("[bob] toast", "[alice] toast: GTS | alice");

        game.play("alice click back", "alice click poke_listings/add_listings", "alice click poke_listing/sell_pokemon");
        // For a Pokémon listing the receivers swap: bob gets the toast and carol does not.
        game.play("alice click add_listing");
        game.shows("[alice] toast: GTS | Listing added", "[bob] toast: GTS | alice listed Pikachu for 1$")
                .hides("[carol] toast", "[alice] toast: GTS | alice");

        game.play("alice click back", "alice click ads/place_ad", "alice click cat0", "alice type 1 Trading diamonds");
        // An ad follows the ad setting: carol is told, bob is not.
        game.play("alice click place_Ad");
        game.shows("[alice] toast: GTS | Ad placed", "[carol] toast: GTS | New ad by alice: Trading diamonds")
                .hides("[bob] toast", "[alice] toast: GTS | New ad");
        game.play("stop");
    }

    @Test
    public void toastsCarryTheirLangTextsToTheRightPlayers() throws Exception {
        Game game = new Game();
        // bob and carol get 1000$ each; alice lists 5 diamonds at 100$ and then an emerald at
        // 200$, which become listing1 and listing2.
        game.play("join alice", "join bob", "join carol", "bob money 1000", "carol money 1000",
                "alice give minecraft:diamond 5", "alice give minecraft:emerald 1",
                "alice press ;", "alice click listings/add_listings", "alice put 0", "alice type 1 100");
        game.play("alice click add_listing");
        game.shows("[alice] toast: GTS | Listing added", "[bob] toast: GTS | alice listed Diamond for 100$",
                "[carol] toast: GTS | alice listed Diamond for 100$");
        game.play("alice put 1", "alice type 1 200", "alice click add_listing", "alice close");

        // bob buys 2 of listing1: 1000 − 2 × 100 = 800$ left; the seller is told, carol is not.
        game.play("bob press ;", "bob click listings/listing1/buy", "bob type 1 2", "bob enter");
        game.play("bob click buy");
        game.shows("[bob] toast: GTS | Listing bought", "[alice] toast: GTS | Your Diamond was sold", "Balance: 800$")
                .hides("[carol] toast");

        // a harmless mistake: carol buys the emerald that bob has just bought
        game.play("carol press ;", "carol click listings/listing2/buy",
                "bob click back", "bob click listings/listing2/buy", "bob click buy");
        game.shows("[alice] toast: GTS | Your Emerald was sold");
        // carol's buy from the stale screen fails with an error toast, her balance stays 1000$,
        // and neither the seller nor bob get another toast.
        game.play("carol click buy");
        game.shows("[carol] toast: GTS | Something went wrong", "Balance: 1000$").hides("[alice] toast", "[bob] toast");
        game.play("stop");
    }

    @Test
    public void theSellerAlwaysGetsTheListingBoughtToast() throws Exception {
        Game game = new Game();
        // alice turns off all three settings before listing; the sold toasts are still expected to
        // reach her.
        game.play("join alice", "join bob", "bob money 1000", "alice give minecraft:diamond 2", "alice givepokemon Pikachu",
                "alice press ;", "alice click notif_setting_item_listings", "alice click notif_setting_poke_listings",
                "alice click notif_setting_ads",
                "alice click listings/add_listings", "alice put 0", "alice type 1 10", "alice click add_listing", "alice click back",
                "alice click poke_listings/add_listings", "alice click poke_listing/sell_pokemon", "alice click add_listing",
                "alice close", "bob press ;", "bob click listings/listing1/buy");
        game.play("bob click buy");
        game.shows("[alice] toast: GTS | Your Diamond was sold");
        // After the item, bob buys the Pokémon listing from its own buy path.
        game.play("bob click back", "bob click poke_listings/poke_listing/buy");
        game.play("bob click buy");
        game.shows("[alice] toast: GTS | Your Pikachu was sold");
        game.play("stop");
    }
}
