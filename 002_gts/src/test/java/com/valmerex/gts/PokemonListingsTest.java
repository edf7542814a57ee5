/*
 * Checks the Pokémon side of the GTS through scripted Game sessions: the sell screen with its
 * minimum price, days, search and listing limit, the browse screen with paging, search, own
 * listings and admin history, buying, and a seller taking a listing back. sellFirst only builds
 * command lines; they must be played while the sell screen is open, and each pair lists whatever
 * Pokémon is offered first at the price already in the field. Browse lists are expected newest
 * first, so which listing a card path hits depends on the order in which the Pokémon were listed.
 */
package com.valmerex.gts;

import org.junit.Test;

/** Browse, sell, buy and take back Pokémon listings. */
public class PokemonListingsTest {

    /** On the open sell screen, lists the first offered Pokémon at its minimum price, n times. */
    private static String[] sellFirst(String player, int n) {
        // Two lines per listing, the card click and add_listing, so the array holds 2n entries.
        String[] lines = new String[2 * n];
        for (int i = 0; i < n; i++) {
            lines[2 * i] = player + " click pokemons/poke_listing/sell_pokemon";
            lines[2 * i + 1] = player + " click add_listing";
        }
        return lines;
    }

    @Test
    public void sellingAPokemonListsItForItsPriceAndDaysAndTakesItFromTheParty() throws Exception {
        Game game = new Game();
        // carol turns off toasts of new Pokémon listings, bob those of new item listings
        game.play("join alice", "join bob", "join carol", "bob press ;", "bob click notif_setting_item_listings", "bob close",
                "carol press ;", "carol click notif_setting_poke_listings", "carol close",
                "alice givepokemon pikachu level=20 ivs=31", "alice givepokemon eevee level=10 ivs=31",
                "alice press ;", "alice click poke_listings/add_listings", "alice click pokemons/poke_listing/sell_pokemon");
        // A level 20 Pikachu with full IVs gets 4000$ as both its minimum and its prefilled price,
        // with 7 days by default.
        game.shows("\"Pikachu\"", "Min. price: 4000$", "textfield#1 \"4000\"", "7 days");
        // 3999$ is below the minimum, so the button is disabled, the click is refused and nothing
        // is listed.
        game.play("alice type 1 3999", "alice click add_listing");
        game.shows("add_listing \"Add listing\" (disabled)", "refused: cannot click add_listing").hides("Listing added");
        // add_day raises the duration from 7 to 8 days.
        game.play("alice type 1 4500", "alice click add_day");
        game.shows("8 days");
        game.play("alice click add_listing");
        // bob turned off only item listing toasts, so he is told, carol is not; the listed Pikachu
        // leaves the sell screen and Eevee stays.
        game.shows("[alice] toast: GTS | Listing added", "[bob] toast: GTS | alice listed Pikachu for 4500$", "\"Eevee\"")
                .hides("[alice] toast: GTS | alice listed", "[carol] toast", "\"Pikachu\"");
        game.play("alice close", "alice inventory");
        game.shows("party: Eevee").hides("party: Pikachu");
        game.play("bob press ;");
        game.play("bob click poke_listings/all_poke_listings");
        // Eight days counted from a listing made moments before show as 7d 23h.
        game.shows("\"Pikachu\"", "Expires in 7d 23h", "Seller: alice", "buy \"4500$\"");
        game.play("stop");
    }

    @Test
    public void theSellScreenPagesAndSearchesPartyAndPcWithoutEggsOrUntradeablePokemon() throws Exception {
        Game game = new Game();
        // Of the seven given, the egg and the untradeable Gastly are never offered; five remain,
        // two in the party and three in the PC, four to a page.
        game.play("join alice", "alice givepokemon pikachu", "alice givepokemon eevee", "alice givepokemon magikarp egg",
                "alice givepokemon gastly untradeable", "alice givepokemon charmander pc", "alice givepokemon squirtle pc",
                "alice givepokemon bulbasaur pc", "alice press ;");
        game.play("alice click poke_listings/add_listings");
        game.shows("Page 1/2", "\"Pikachu\"", "\"Eevee\"", "\"Charmander\"", "\"Squirtle\"")
                .hides("Magikarp", "Gastly", "Bulbasaur");
        game.play("alice click next_page");
        game.shows("Page 2/2", "\"Bulbasaur\"").hides("Pikachu", "Magikarp", "Gastly");
        // The search lvl keeps all five, and searching starts again from page 1 of 2.
        game.play("alice type 1 lvl");
        game.play("alice enter");
        game.shows("Page 1/2", "\"Pikachu\"").hides("Bulbasaur");
        // the second type is a search term: Bulbasaur is Grass/Poison; Gastly (Ghost/Poison) stays left out
        game.play("alice type 1 poison");
        game.play("alice enter");
        game.shows("Page 1/1", "\"Bulbasaur\"").hides("Gastly", "Squirtle", "Pikachu");
        // a Pokémon from the PC leaves the PC when listed
        game.play("alice click pokemons/poke_listing/sell_pokemon");
        game.play("alice click add_listing");
        // Four Pokémon remain, which fit one page, and Squirtle, which poison did not match, is
        // shown again.
        game.shows("[alice] toast: GTS | Listing added", "Page 1/1", "\"Squirtle\"").hides("\"Bulbasaur\"");
        game.play("stop");
    }

    @Test
    public void theMinimumPriceFollowsTheConfigRules() throws Exception {
        Game game = new Game();
        game.play("join alice", "alice givepokemon pikachu ivs=31", "alice givepokemon charmander ivs=0",
                "alice givepokemon eevee ivs=15 shiny", "alice givepokemon mewtwo ivs=31", "alice givepokemon ditto ivs=31",
                "alice givepokemon squirtle ivs=31 hidden", "alice givepokemon mew ivs=31 shiny hidden",
                "alice press ;", "alice click poke_listings/add_listings");
        // 1000$ base, x4 at 100% IVs (scaled by the IV percentage, truncated, never below 1),
        // shiny x2, legendary x2, Ditto x10, hidden ability x1.5, all compounding
        String[][] cases = {{"pikachu", "4000"}, {"charmander", "1"}, {"eevee", "3870"}, {"mewtwo", "8000"},
                {"ditto", "40000"}, {"squirtle", "6000"}, {"synchronize", "24000"}};
        // Traces: Charmander at 0 IVs gives 4000 × 0 = 0, raised to 1; Eevee at 15 of 31 gives
        // about 1935.5, doubled for shiny about 3871, shown as 3870; the row found by synchronize
        // gives 4000 × 2 × 2 × 1.5 = 24000.
        for (String[] c : cases) {
            // Each row searches, opens the first match and reads its minimum price, then goes back
            // and reopens the sell screen so the next search starts fresh.
            game.play("alice type 1 " + c[0], "alice enter", "alice click pokemons/poke_listing/sell_pokemon");
            game.shows("Min. price: " + c[1] + "$");
            game.play("alice click back", "alice click poke_listings/add_listings");
        }
        game.play("stop");
    }

    @Test
    public void theListingLimitRefusesASixthPokemonButNotForOps() throws Exception {
        Game game = new Game();
        // Six species each, one more than the limit of five listings.
        String[] species = {"pikachu", "eevee", "charmander", "squirtle", "bulbasaur", "magikarp"};
        game.play("join alice", "join carol op");
        for (String s : species) game.play("alice givepokemon " + s, "carol givepokemon " + s);
        game.play("alice press ;", "alice click poke_listings/add_listings");
        // Five listings succeed; the sixth is refused with a toast and Magikarp stays on the sell
        // screen.
        game.play(sellFirst("alice", 5));
        game.play(sellFirst("alice", 1));
        game.shows("[alice] toast: GTS | You reached your Pokemon listing limit").hides("Listing added");
        game.play("alice show");
        game.shows("\"Magikarp\"", "sell_pokemon");
        // carol is op, so her sixth listing goes through.
        game.play("carol press ;", "carol click poke_listings/add_listings");
        game.play(sellFirst("carol", 5));
        game.play(sellFirst("carol", 1));
        game.shows("[carol] toast: GTS | Listing added").hides("listing limit");
        game.play("stop");
    }

    @Test
    public void browsingPokemonListingsPagesSearchesShowsMyListingsAndHistoryForAdmins() throws Exception {
        Game game = new Game();
        game.play("join alice", "join bob", "join carol op", "carol money 9000",
                "alice givepokemon pikachu ivs=31", "alice givepokemon eevee ivs=31 shiny", "alice givepokemon charmander ivs=31",
                "bob givepokemon squirtle ivs=31", "bob givepokemon bulbasaur ivs=31");
        game.play("alice press ;", "alice click poke_listings/add_listings");
        // alice lists three, then bob two, in the order Pikachu, Eevee, Charmander, Squirtle,
        // Bulbasaur.
        game.play(sellFirst("alice", 3));
        game.play("alice close", "bob press ;", "bob click poke_listings/add_listings");
        game.play(sellFirst("bob", 2));
        game.play("bob close", "bob press ;");
        // newest first, 4 a page
        game.play("bob click poke_listings/all_poke_listings");
        // Newest first, four a page; bob is not op, so no history button is expected.
        game.shows("Page 1/2", "\"Bulbasaur\"", "\"Squirtle\"", "\"Charmander\"", "\"Eevee\"", "Seller: alice")
                .hides("Pikachu", "show_history_button");
        game.play("bob click next_page");
        game.shows("Page 2/2", "\"Pikachu\"").hides("Bulbasaur", "Eevee");
        game.play("bob type 1 lvl");
        game.play("bob enter");
        game.shows("Page 1/2", "\"Bulbasaur\"").hides("Pikachu");
        // The upper-case search still finds the shiny Eevee, whose minimum price doubled to 8000$.
        game.play("bob type 1 SHINY");
        game.play("bob enter");
        game.shows("Page 1/1", "\"Eevee\"", "buy \"8000$\"").hides("Pikachu", "Charmander", "Squirtle", "Bulbasaur");
        game.play("bob type 1 dragon");
        game.play("bob enter");
        game.shows("Nothing found").hides("poke_listing");
        // Only bob's own two listings are shown, each with a Remove listing button and no Buy
        // button.
        game.play("bob click show_my_button");
        game.shows("\"Squirtle\"", "\"Bulbasaur\"", "unlist \"Remove listing\"").hides("Pikachu", "Eevee", "Charmander", "buy \"");
        // carol, as op with 9000$, buys the first card, the newest listing Bulbasaur, at 4000$.
        game.play("carol press ;", "carol click poke_listings/all_poke_listings", "carol click listings/poke_listing/buy",
                "carol click buy");
        game.play("carol click show_history_button");
        game.shows("\"Bulbasaur\"", "Seller: bob", "Buyer: carol", "4000$").hides("Squirtle", "Pikachu", "Eevee", "Charmander");
        game.play("stop");
    }

    @Test
    public void buyingAPokemonMovesTheMoneyAndPutsItInTheBuyersParty() throws Exception {
        Game game = new Game();
        // alice lists Pikachu at 4500$ and then Eevee at 4200$, so Eevee is newest and its card
        // comes first.
        game.play("join alice", "join bob", "join carol", "alice money 100", "bob money 9000", "carol money 1000",
                "alice givepokemon pikachu ivs=31", "alice givepokemon eevee ivs=31",
                "alice press ;", "alice click poke_listings/add_listings", "alice click pokemons/poke_listing/sell_pokemon",
                "alice type 1 4500", "alice click add_listing", "alice click pokemons/poke_listing/sell_pokemon",
                "alice type 1 4200", "alice click add_listing", "alice close");
        game.play("carol press ;", "carol click poke_listings/all_poke_listings", "carol click listings/poke_listing/buy");
        // carol's 1000$ covers neither price, so both buy buttons are disabled and the click is
        // refused.
        game.shows("buy \"4200$\" \"Buy\" (disabled)", "buy \"4500$\" \"Buy\" (disabled)", "refused: cannot click")
                .hides("Buy this Pokemon?");
        game.play("bob press ;", "bob click poke_listings/all_poke_listings", "bob click listings/poke_listing/buy");
        game.shows("Buy Pokemon", "\"Eevee\"", "Price: 4200$", "Buy this Pokemon?");
        game.play("bob click buy");
        // bob pays 9000 − 4200 = 4800$ left, and alice receives 100 + 4200 = 4300$.
        game.shows("[bob] toast: GTS | Listing bought", "[alice] toast: GTS | Your Eevee was sold", "Balance: 4800$",
                "\"Pikachu\"").hides("\"Eevee\"", "[carol] toast");
        game.play("bob close", "bob inventory");
        game.shows("party: Eevee");
        game.play("alice press ;");
        game.shows("Balance: 4300$");
        game.play("stop");
    }

    @Test
    public void aListingBoughtMeanwhileIsNotSoldTwice() throws Exception {
        Game game = new Game();
        game.play("join alice", "join bob", "join carol", "bob money 9000", "carol money 9000",
                "alice givepokemon pikachu ivs=31", "alice givepokemon eevee ivs=31",
                "alice press ;", "alice click poke_listings/add_listings");
        // Both are listed at their 4000$ minimum; bob then buys the newer Eevee while carol's list
        // is already open.
        game.play(sellFirst("alice", 2));
        game.play("alice close", "carol press ;", "carol click poke_listings/all_poke_listings",
                "bob press ;", "bob click poke_listings/all_poke_listings", "bob click listings/poke_listing/buy", "bob click buy");
        game.shows("[alice] toast: GTS | Your Eevee was sold");
        // carol's screen still shows the Eevee
        game.play("carol click listings/poke_listing/buy");
        // carol's stale list still leads to the Eevee's confirmation.
        game.shows("\"Eevee\"", "Buy this Pokemon?");
        game.play("carol click buy");
        // The second sale is refused: carol keeps 9000$ and gets no Pokémon, and the seller is
        // paid only once, 4000$.
        game.shows("[carol] toast: GTS | Something went wrong", "Balance: 9000$").hides("was sold", "Listing bought");
        game.play("carol close", "carol inventory");
        game.hides("party:");
        game.play("bob close", "bob inventory");
        game.shows("party: Eevee");
        game.play("alice press ;");
        game.shows("Balance: 4000$");
        game.play("stop");
    }

    @Test
    public void aSellersOwnCardTakesTheListingBackIntoTheParty() throws Exception {
        Game game = new Game();
        game.play("join alice", "join bob", "alice givepokemon pikachu ivs=31", "alice givepokemon eevee ivs=31",
                "alice press ;", "alice click poke_listings/add_listings");
        game.play(sellFirst("alice", 2));
        game.play("alice close", "alice press ;");
        // the seller's own card can be clicked without the money
        game.play("alice click poke_listings/all_poke_listings");
        // The seller's own card stays clickable with 0$; clicking it takes the newer Eevee back
        // without payment or toasts.
        game.shows("Balance: 0$", "buy \"4000$\" \"Buy\" {Buy}").hides("(disabled) {Buy}");
        game.play("alice click listings/poke_listing/buy");
        game.hides("was sold", "Listing bought");
        game.play("alice close", "alice inventory");
        game.shows("party: Eevee").hides("party: Pikachu");
        game.play("alice close", "alice press ;");
        game.shows("Balance: 0$");
        // bob sees only the Pikachu still listed.
        game.play("bob press ;", "bob click poke_listings/all_poke_listings");
        game.shows("\"Pikachu\"").hides("Eevee");
        game.play("stop");
    }
}
