/*
 * Scripted JUnit games in which an op manages the banned-item list from the admin menu: banning by
 * item or by rename, unbanning, adding a random listing, and the checks that stop players who are
 * not ops. Each test starts a fresh Game, plays player commands line by line and checks the text
 * that the last batch printed.
 */
package com.valmerex.gts;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class AdminTest {

    @Test
    public void anOpBansUnbansAndAddsARandomListing() throws Exception {
        Game game = new Game();
        game.play("join carol op", "join bob", "carol give minecraft:diamond 2", "carol give minecraft:emerald 1",
                "bob give minecraft:diamond 1", "bob give minecraft:emerald 1", "carol press ;", "carol click admin_menu_button");
        game.shows("label \"Admin\"").hides("banned_item0");
        game.play("carol put 0", "carol click ban_button", "carol put 1", "carol click ban_button");
        // The two stacks go into the admin slot one at a time, and each ban adds an entry in
        // order.
        game.shows("banned_item0 \"Diamond\"", "banned_item1 \"Emerald\"");
        game.play("carol click box/banned_item0");
        game.play("carol click unban_button");
        // Unbanning the first entry moves Emerald up to index 0 and leaves no second entry.
        game.shows("banned_item0 \"Emerald\"").hides("banned_item1");
        game.play("carol click add_random_item");
        // add_random_item creates a listing under carol's name, which the saved-file check at the
        // end relies on.
        game.shows("[carol] toast: GTS | Listing added");
        game.play("carol close", "bob press ;", "bob click listings/add_listings", "bob put 0", "bob click add_listing");
        game.shows("[bob] toast: GTS | Listing added");
        // Diamond was unbanned, so bob's diamond lists, while his emerald is still refused.
        game.play("bob put 1", "bob click add_listing");
        game.shows("[bob] toast: GTS | This item is banned");
        game.play("bob close", "stop");
        String saved = new String(Files.readAllBytes(new File(game.dir, "gts_player_data.json").toPath()), StandardCharsets.UTF_8);
        // After stop, the player data file holds the random listing with carol as its seller.
        assertTrue(saved, saved.contains("\"seller\": \"carol\""));
    }

    @Test
    public void anItemBanRefusesEveryStackARenameBanOnlyRenamedOnes() throws Exception {
        Game game = new Game();
        game.play("join carol op", "join bob", "carol give minecraft:emerald 1 Shiny Gem", "carol give minecraft:diamond 1",
                "bob give minecraft:emerald 1 Shiny Gem", "bob give minecraft:emerald 1", "bob give minecraft:diamond 1 Sparkly");
        // The renamed emerald in slot 0 is banned by rename and the plain diamond in slot 1 by
        // item. Both entries show their item names.
        game.play("carol press ;", "carol click admin_menu_button", "carol put 0", "carol click ban_rename_button", "carol put 1", "carol click ban_button");
        game.shows("\"Emerald\"", "\"Diamond\"");
        game.play("carol close", "bob press ;", "bob click listings/add_listings", "bob put 0", "bob click add_listing");
        game.shows("[bob] toast: GTS | This item is banned");
        game.play("bob put 1", "bob click add_listing");
        game.shows("[bob] toast: GTS | Listing added");
        // An item ban also covers renamed stacks, so the diamond called Sparkly is refused while
        // the plain emerald was accepted.
        game.play("bob put 2", "bob click add_listing");
        game.shows("[bob] toast: GTS | This item is banned");
    }

    @Test
    public void anEmptySlotOrASecondBanIsRefused() throws Exception {
        Game game = new Game();
        game.play("join carol op", "carol give minecraft:diamond 2", "carol press ;", "carol click admin_menu_button");
        game.shows("ban_button \"Ban item\" (disabled)", "ban_rename_button \"Ban rename\" (disabled)");
        game.play("carol put 0", "carol click ban_button", "carol put 0", "carol click ban_rename_button");
        // Banning the same diamond a second time, even as a rename ban, is refused and leaves a
        // single entry.
        game.shows("[carol] toast: GTS | Item already banned", "banned_item0 \"Diamond\"").hides("banned_item1");
        game.play("carol close", "tick 40", "carol inventory");
        // After closing and 40 ticks, one diamond is back in slot 0.
        game.shows("slot 0: Diamond x1");
    }

    @Test
    public void aNonAdminIsSentToTheMainMenuAndItsAdminActionsAreIgnored() throws Exception {
        Game game = new Game();
        game.play("join carol op", "join bob", "carol give minecraft:diamond 1", "carol give minecraft:emerald 1", "bob press ;");
        game.hides("admin_menu_button");
        // Deopped after a screen opened, carol keeps its admin buttons until the server answers.
        game.play("carol press ;", "deop carol");
        // The stale admin button leads to the main menu instead of the admin screen.
        game.play("carol click admin_menu_button");
        game.shows("label \"GTS\"").hides("label \"Admin\"", "ban_button");
        game.play("carol close", "op carol", "carol press ;", "carol click admin_menu_button", "carol put 1", "carol click ban_button", "carol put 0");
        game.shows("banned_item0 \"Emerald\"");
        // Carol is deopped again while the admin screen is open, so each admin action here must
        // change nothing on the server.
        game.play("deop carol", "carol click ban_button", "carol click box/banned_item0", "carol click unban_button", "carol click add_random_item");
        game.hides("Listing added");
        game.play("carol close", "op carol", "carol press ;");
        game.hides("listing1");
        game.play("carol click admin_menu_button");
        // Reopened as op, the ban list still holds only Emerald, and no listing was added.
        game.shows("banned_item0 \"Emerald\"").hides("banned_item1");
    }
}
