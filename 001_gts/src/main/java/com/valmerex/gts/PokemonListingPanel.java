/*
 * Draws a trading card for one Pokémon, optionally tied to a market listing, and wires one action
 * button whose job depends on the ListingState mode. The constructor resolves the Pokémon,
 * computes the enabled flag, sets the backgrounds, copies often-drawn stats into fields and then
 * builds the controls. That order matters because control setup reads enabled and rendering reads
 * the copied fields. Each frame renderContent paints the card art, then stops after name and level
 * in MINI mode or goes on to types, health, dynamax bar, stats, moves and listing details.
 * getTooltip hit-tests the same rectangles, and onTick re-enables the button from ownership or
 * balance and the listing's active flag.
 */
package com.valmerex.gts;

import static com.valmerex.gts.ListingState.MINI;
import static com.valmerex.gts.ListingState.MY_LISTING;
import static com.valmerex.gts.ListingState.NORMAL;
import static com.valmerex.gts.ListingState.OWNNED;
import static com.creativemd.creativecore.common.utils.mc.ColorUtils.RGBAToInt;
import static com.mojang.realmsclient.gui.ChatFormatting.DARK_BLUE;
import static com.mojang.realmsclient.gui.ChatFormatting.DARK_GREEN;
import static com.mojang.realmsclient.gui.ChatFormatting.DARK_PURPLE;
import static com.mojang.realmsclient.gui.ChatFormatting.DARK_RED;
import static com.mojang.realmsclient.gui.ChatFormatting.GRAY;
import static com.mojang.realmsclient.gui.ChatFormatting.WHITE;

import com.valmerex.gts.core.PokemonListing;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.client.gui.GuiHelper;
import com.pixelmonmod.pixelmon.client.gui.GuiResources;
import com.pixelmonmod.pixelmon.entities.pixelmon.specs.UnbreedableFlag;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.ExtraStats;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.Gender;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.StatsType;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.extraStats.LakeTrioStats;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.extraStats.MeltanStats;
import com.pixelmonmod.pixelmon.entities.pixelmon.stats.extraStats.MewStats;
import com.pixelmonmod.pixelmon.enums.EnumNature;
import com.pixelmonmod.pixelmon.enums.EnumType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.Vec3d;

/**
 * A panel laid out in fixed pixel coordinates. Several tooltip hit boxes mirror the draw positions
 * in renderContent, so moving a drawn element means moving its hover rectangle too.
 */
public class PokemonListingPanel extends FramedPanel {
    /**
     * The three card styles cut from the shared "cards" texture differ only in their source row
     * (64, 158 or 111). renderContent draws one of them at (7, 5), sized 65 by 47.
     */
    private static final DisplayStyle normalStyle = new TextureStretchDisplayStyle(GtsBaseGui.getTexture("cards"), 162, 64, 65, 47);
    private static final DisplayStyle shinyStyle = new TextureStretchDisplayStyle(GtsBaseGui.getTexture("cards"), 162, 158, 65, 47);
    private static final DisplayStyle disabledStyle = new TextureStretchDisplayStyle(GtsBaseGui.getTexture("cards"), 162, 111, 65, 47);

    /**
     * One colour per dynamax segment, indexed by segment position, so the array length must match
     * the loop bound of 10 in renderContent.
     */
    private static final Color[] dynamaxColors = new Color[]{
            new Color(3601150),
            new Color(6941951),
            new Color(7984383),
            new Color(6142719),
            new Color(11375103),
            new Color(13274879),
            new Color(15948030),
            new Color(16662225),
            new Color(16721836),
            new Color(16654730)
    };

    /**
     * Stays null in OWNNED mode, where the sell button is added without this reference, and onTick
     * relies on that null to skip the listing checks.
     */
    StyledButton actionButton;

    /**
     * Chooses which button initControls builds and how far renderContent draws; it is set once in
     * the constructor.
     */
    private ListingState mode;
    /**
     * Never null after construction; it falls back to the listing's Pokémon.
     */
    private Pokemon pokemon;
    /**
     * Null only when a bare Pokémon is shown; every branch that dereferences it assumes a mode
     * that comes with a listing.
     */
    private PokemonListing listing;

    /**
     * The fields from here to heldItem are filled by cacheStats once, so later changes to the
     * Pokémon are not reflected on this card.
     */
    private EnumType type1;
    private EnumType type2;
    private boolean shiny;
    private boolean gigantamax;
    private EnumNature nature;

    private boolean breedable;
    private ItemStack heldItem;

    /**
     * Shows a Pokémon the player owns and has not listed, offering the sell button.
     */
    public PokemonListingPanel(Pokemon pokemon, int posX, int posY) {
        this(null, pokemon, posX, posY, OWNNED);
    }

    /**
     * At least one of listing and pokemon must be given; if both are, the explicit Pokémon wins
     * over the listing's.
     */
    public PokemonListingPanel(@Nullable PokemonListing listing, @Nullable Pokemon pokemon, int posX, int posY, ListingState mode) {
        // MINI cards are 75 high, enough for the art, level and name; every other mode gets the
        // full 190-pixel card.
        super("poke_listing", posX, posY, 75, mode == MINI ? 75 : 190);

        if((listing == null) && (pokemon == null)) {
            throw new IllegalArgumentException("Both listing and pokemon are null");
        }

        this.mode = mode;
        this.listing = listing;
        // Resolving the Pokémon here keeps cacheStats and renderContent from ever handling a null
        // Pokémon.
        this.pokemon = pokemon != null ? pokemon : listing.getPokemon();

        // Must run before initControls, which picks the unlist or get-back button in MY_LISTING
        // mode from this flag.
        enabled = isListingEnabled();

        setBackgrounds();
        cacheStats();
        initControls();
    }

    private void cacheStats() {
        this.type1 = pokemon.getBaseStats().getType1();
        this.type2 = pokemon.getBaseStats().getType2();
        this.shiny = pokemon.isShiny();
        this.gigantamax = pokemon.hasGigantamaxFactor();
        this.nature = pokemon.getNature();
        // A Pokémon counts as breedable when the unbreedable flag does not match it; the result
        // picks the icon and tooltip text.
        this.breedable = !UnbreedableFlag.UNBREEDABLE.matches(pokemon);
        // May be an empty stack; getTooltip checks for that before asking for the item's tooltip.
        this.heldItem = pokemon.getHeldItem();
    }

    private void setBackgrounds() {
        setBackground(GtsBaseGui.getTexture("cards"), 0, 64, 81, 190);
        setDisabledBackground(GtsBaseGui.getTexture("cards"), 81, 64, 64, 190);
    }

    public void initControls() {
        if(mode == OWNNED) {
            // The sell button ignores enabled and listing, because in OWNNED mode there is no
            // listing to consult.
            addControl(new StyledButton("sell_pokemon", 0, 177, 71, 10, this::onSellClicked)
                    .setTextures(GtsBaseGui.getTexture("icons"), 0, 82, 77, 16, true,true, false)
                    .withCaption(I18n.func_135052_a("gts.sell_pokemon")).setOffset(10, 3).setScale(.5f));
        }
        else if(mode == NORMAL || mode == MINI) {
            // NORMAL and MINI cards always need a listing, since its price is read here and again
            // in onTick.
            String priceText = GtsBaseGui.formatPrice(listing.getPrice());
            // The price prefix shrinks for longer text: a formatted price of six or more
            // characters gets offsets 0 and 3 at scale 0.65, shorter ones get -2 and 2 at scale
            // 0.8, so large amounts still fit beside the caption.
            actionButton = (StyledButton) new StyledButton("buy", 0, mode == MINI ? 62 : 177, 71, 10, this::onActionClicked)
                    .setTextures(GtsBaseGui.getTexture("icons"), 0, 240, 60, 12, true,true, true)
                    .withCaption(I18n.func_135052_a("gts.buy")).setOffset(65, 3).setScale(.5f)
                    .setPrefix(priceText,
                            priceText.length() >= 6 ? 0 : -2,
                            priceText.length() >= 6 ? 3 : 2,
                            priceText.length() >= 6 ? .65f : .8f)
                    .setCustomTooltip(I18n.func_135052_a("gts.buy"));

            // Starts disabled so nothing can be clicked before the first onTick has checked
            // balance and the active flag.
            actionButton.enabled = false;
            addControl(actionButton);
        }
        else if(mode == MY_LISTING) {
            // An enabled own listing can be pulled off the market; a disabled one (expired or
            // invalid) offers the Pokémon back instead. Both reuse onActionClicked.
            if(enabled) {
                addControl(actionButton = (StyledButton) new StyledButton("unlist", 0, 177, 71, 10, this::onActionClicked)
                        .setTextures(GtsBaseGui.getTexture("icons"), 0, 82, 77, 16, true,true, false)
                        .withCaption(I18n.func_135052_a("gts.remove_listing")).setOffset(10, 3).setScale(.5f)
                        .setParent(this)
                        .setCustomTooltip(I18n.func_135052_a("gts.remove_listing")));
            } else {
                addControl(actionButton = (StyledButton) new StyledButton("get_back", 0, 177, 71, 10, this::onActionClicked)
                        .setTextures(GtsBaseGui.getTexture("icons"), 0, 82, 77, 16, true,true, false)
                        .withCaption(I18n.func_135052_a("gts.get_poke_back")).setOffset(10, 3).setScale(.5f)
                        .setParent(this)
                        .setCustomTooltip(I18n.func_135052_a("gts.get_poke_back")));
            }

        }
    }

    /**
     * Owners always pass, so the unlist and get-back buttons never depend on balance; other
     * players need at least the listing price.
     */
    private boolean hasAccess(int price) {
        return listing.isOwnedBy(getPlayer()) || ((GtsBaseGui)getContainer()).hasBalanceAtLeast(price);
    }

    private void onActionClicked() {
        // Owners send a packet carrying the listing id and mark the listing inactive locally,
        // which makes the next onTick disable the button so repeated clicks send no second packet.
        if(listing.isOwnedBy(getPlayer())) {
            NBTTagCompound nbt = new NBTTagCompound();
            nbt.func_74778_a("action", "buy_poke_listing");
            nbt.func_74768_a("listing_id", listing.getId());

            ((GtsBaseGui)getContainer()).sendPacketToServer(nbt);

            listing.active = false;
        } else {
            NBTTagCompound data = new NBTTagCompound();
            data.func_74768_a("listing_id", listing.getId());

            // Non-owners do not buy straight away; a separate buy GUI opens with only the listing
            // id, which it uses to find the listing.
            GuiHandler.openGui("gts.buy_pokemon", data, getPlayer());
        }
    }

    /**
     * Assumes the panel sits two levels below a SellPokemonGui; any other grandparent makes this
     * cast throw.
     */
    private void onSellClicked() {
        ((SellPokemonGui) getParent().getParent()).showSellPreview(pokemon);
    }

    @Override
    protected void renderContent(GuiRenderHelper helper, Style style, int mouseX, int mouseY) {
        super.renderContent(helper, style, mouseX, mouseY);
        // Resets the tint to opaque white so colours left by earlier draws do not stain the card
        // art.
        GlStateManager.func_179131_c(1, 1, 1, 1);

        // Disabled cards always use the disabled style, even for shiny Pokémon, so the shiny frame
        // shows only on listings that can be acted on.
        if(enabled) {
            if (shiny) {
                shinyStyle.renderStyle(7, 5, helper, 65, 47);
            } else {
                normalStyle.renderStyle(7, 5, helper, 65, 47);
            }
        } else {
            disabledStyle.renderStyle(7, 5, helper, 65, 47);
        }

        //DRAW POKEMON
        GuiHelper.bindPokemonSprite(pokemon.getSpecies(), pokemon.getForm(), pokemon.getGender(), pokemon.getCustomTexture(), pokemon.isShiny(), 0, mc);
        // Draws whatever sprite was just bound, using the full texture (UV 0 to 1) at 45 by 45.
        GuiHelper.drawImageQuad(15f, 2f, 45f, 45f, 0, 0, 1, 1, 0);

        //DRAWING HELD ITEM
        helper.drawItemStackAndOverlay(heldItem, 55, 5, 10, 10);

        //DRAW GENDER
        if(pokemon.getGender() != Gender.None) {
            if (pokemon.getGender() == Gender.Male) {
                mc.field_71446_o.func_110577_a(GuiResources.male);
            } else if (pokemon.getGender() == Gender.Female) {
                mc.field_71446_o.func_110577_a(GuiResources.female);
            }

            // One quad serves both symbols; only the bound texture differs.
            GuiHelper.drawImageQuad(10f, 41f, 5f, 8f, 0, 0, 1, 1, 0);
        }

        //DRAW SHINY BADGE
        if(shiny) {
            mc.field_71446_o.func_110577_a(GuiResources.shiny);
            GuiHelper.drawImageQuad(-3f, -6f, 24f, 24f, 0, 0, 1, 1, 0);
        }

        {
            //DRAW LEVEL
            String level = I18n.func_135052_a("gts.level", pokemon.getLevel());
            // Right-aligns the level so it ends at x 70, whatever the width of the translated
            // text.
            mc.field_71466_p.func_78276_b(level, 70 - mc.field_71466_p.func_78256_a(level), 42, 0xFF00);

            //DRAW NAME
            String name = pokemon.getLocalizedName();
            // Centres the name across the 75-pixel card; a name wider than 75 gives a negative x
            // and runs past the left edge.
            mc.field_71466_p.func_78276_b(name, (75 - mc.field_71466_p.func_78256_a(name)) / 2, 55, 0xFFFFFF);
        }

        // MINI cards end here, which matches their 75-pixel height.
        if(mode == MINI) return;

        {
            //DRAW BREEDABLE
            helper.drawTexturedModalRect(GtsBaseGui.getTexture("icons"), 3, 65, breedable ? 1 : 33, 160, 12, 12, 30, 34);

            {
                //DRAW MAIN TYPE
                float typeX = type1.textureX;
                float typeY = type1.textureY;
                GlStateManager.func_179131_c(1, 1, 1, 1);
                mc.field_71446_o.func_110577_a(GuiResources.types);
                // Type icons are 240-pixel squares in a 1792 by 768 sheet, so pixel offsets become
                // UVs by division; a textureX of 240 would map u from 240/1792 to 480/1792.
                GuiHelper.drawImageQuad(18, 65, 12, 12, typeX / 1792f, typeY / 768f, (typeX + 240f) / 1792f, (typeY + 240f) / 768f, 0);
            }
            //DRAW SECOND TYPE IF NEEDED
            if (!(type2 == EnumType.Mystery || type2 == null)) {
                float typeX = type2.textureX;
                float typeY = type2.textureY;
                GuiHelper.drawImageQuad(33, 65, 12, 12, typeX / 1792f, typeY / 768f, (typeX + 240f) / 1792f, (typeY + 240f) / 768f, 0);
            }

            //DRAW HEALTH BAR
            float healthScale = (float) pokemon.getHealth() / (float) pokemon.getMaxHealth();
            helper.drawTexturedModalRect(GtsBaseGui.getTexture("icons"), 48, 65, 93, 165, 12, 12, 25, 23);
            // The fill is drawn from the bottom. At 50 of 100 health the scale is 0.5, giving a
            // 6-pixel-high fill at y 65 - (6 - 12) = 71 and source rows starting at 165 + (23 -
            // 11) = 177, 11 rows tall.
            helper.drawTexturedModalRect(GtsBaseGui.getTexture("icons"), 48, 65 - ((int) (12 * healthScale) - 12), 67, 165 + (23 - (int) (23 * healthScale)), 12, ((int) (12 * healthScale)), 25, ((int) (23 * healthScale)));
        }

        //DRAW GMAX
        if(gigantamax) {
            mc.field_71446_o.func_110577_a(GuiResources.gmaxFactor);
            GuiHelper.drawImageQuad(60f, 65f, 12f, 12f, 0, 0, 1, 1, 0);
        }

        //DRAW DYNAMAX LEVEL
        {
            mc.field_71446_o.func_110577_a(GuiResources.parallelogram);
            // Lights one segment per dynamax level: at level 3 segments 0 to 2 take their colours
            // and 3 to 9 stay grey. Each segment is 3 pixels wide starting at x 35.
            for(int i = 0; i < 10; i++) {
                if (pokemon.getDynamaxLevel() > i) {
                    Color color = dynamaxColors[i];
                    GlStateManager.func_179131_c(color.getRed() / 256f, color.getGreen() / 256f, color.getBlue() / 256f, 1f);
                } else {
                    GlStateManager.func_179131_c(.5f, .5f, .5f, 1f);
                }
                GuiHelper.drawImageQuad(35 + (i * 3), 150, 3, 3, 0, 0, 1, 1, 0);
            }
        }

        //DRAW OTHER STATS TEXT

        GlStateManager.func_179094_E();
        {
            // Every y value until the matching pop is in space scaled by 0.7, so y 115 lands near
            // y 80 on the card.
            GlStateManager.func_179139_a(.7, .7, .7);

            //ability
            String abilityTxt = I18n.func_135052_a("gui.screenpokechecker.ability");
            font.func_78276_b(abilityTxt + ":", 5, 115, RGBAToInt(128, 128, 128, 128));
            font.func_78276_b(I18n.func_135052_a("ability." + pokemon.getAbility().getName() + ".name"), 10 + font.func_78256_a(abilityTxt), 115, 0xFFFFFF);

            String natureTxt = I18n.func_135052_a("gui.screenpokechecker.nature");
            font.func_78276_b(natureTxt + ":", 5, 125, RGBAToInt(128, 128, 128, 128));
            font.func_78276_b(nature.getLocalizedName(), 10 + font.func_78256_a(natureTxt), 125, 0xFFFFFF);

            // The stat table starts here: a header row at baseY, then six rows 10 apart, with EVs
            // at x 70 and IVs at x 90.
            int baseY = 135;
            font.func_78276_b(I18n.func_135052_a("nbt.hp.name"), 5, baseY + 10, RGBAToInt(128, 128, 128, 128));
            font.func_78276_b(I18n.func_135052_a("nbt.attack.name"), 5, baseY + 20, RGBAToInt(128, 128, 128, 128));
            font.func_78276_b(I18n.func_135052_a("nbt.defense.name"), 5, baseY + 30, RGBAToInt(128, 128, 128, 128));
            font.func_78276_b(I18n.func_135052_a("nbt.spattack.name"), 5, baseY + 40, RGBAToInt(128, 128, 128, 128));
            font.func_78276_b(I18n.func_135052_a("nbt.spdefense.name"), 5, baseY + 50, RGBAToInt(128, 128, 128, 128));
            font.func_78276_b(I18n.func_135052_a("nbt.speed.name"), 5, baseY + 60, RGBAToInt(128, 128, 128, 128));

            font.func_78276_b("EV", 70, baseY, RGBAToInt(128, 128, 128, 128));
            font.func_78276_b("IV", 90, baseY, RGBAToInt(128, 128, 128, 128));

            // IVs are tinted green / red when the nature raises / lowers that stat
            font.func_78276_b(String.valueOf(pokemon.getEVs().hp), 70, baseY + 10, 0xFFFFFF);
            font.func_78276_b(String.valueOf(pokemon.getIVs().hp), 90, baseY + 10,
                    (nature.increasedStat == StatsType.HP) ? 0xFF00 :
                    (nature.decreasedStat == StatsType.HP) ? 0xFF0000 : 0xFFFFFF);

            font.func_78276_b(String.valueOf(pokemon.getEVs().attack), 70, baseY + 20, 0xFFFFFF);
            font.func_78276_b(String.valueOf(pokemon.getIVs().attack), 90, baseY + 20,
                    (nature.increasedStat == StatsType.Attack) ? 0xFF00 :
                    (nature.decreasedStat == StatsType.Attack) ? 0xFF0000 : 0xFFFFFF);

            font.func_78276_b(String.valueOf(pokemon.getEVs().defence), 70, baseY + 30, 0xFFFFFF);
            font.func_78276_b(String.valueOf(pokemon.getIVs().defence), 90, baseY + 30,
                    (nature.increasedStat == StatsType.Defence) ? 0xFF00 :
                    (nature.decreasedStat == StatsType.Defence) ? 0xFF0000 : 0xFFFFFF);

            font.func_78276_b(String.valueOf(pokemon.getEVs().specialAttack), 70, baseY + 40, 0xFFFFFF);
            font.func_78276_b(String.valueOf(pokemon.getIVs().specialAttack), 90, baseY + 40,
                    (nature.increasedStat == StatsType.SpecialAttack) ? 0xFF00 :
                    (nature.decreasedStat == StatsType.SpecialAttack) ? 0xFF0000 : 0xFFFFFF);

            font.func_78276_b(String.valueOf(pokemon.getEVs().specialDefence), 70, baseY + 50, 0xFFFFFF);
            font.func_78276_b(String.valueOf(pokemon.getIVs().specialDefence), 90, baseY + 50,
                    (nature.increasedStat == StatsType.SpecialDefence) ? 0xFF00 :
                    (nature.decreasedStat == StatsType.SpecialDefence) ? 0xFF0000 : 0xFFFFFF);

            font.func_78276_b(String.valueOf(pokemon.getEVs().speed), 70, baseY + 60, 0xFFFFFF);
            font.func_78276_b(String.valueOf(pokemon.getIVs().speed), 90, baseY + 60,
                    (nature.increasedStat == StatsType.Speed) ? 0xFF00 :
                    (nature.decreasedStat == StatsType.Speed) ? 0xFF0000 : 0xFFFFFF);

            font.func_78276_b(I18n.func_135052_a("gts.more"), 70, 245, RGBAToInt(128, 128, 128, 128));

            // A second scale stacks on the first, so text from here to the pop is at 0.49 and
            // coordinates such as 345 land near y 169 on the card.
            GlStateManager.func_179139_a(.7, .7, .7);

            {
                // Expires on or bought on
                if(enabled && listing != null && mode != ListingState.SOLD_HISTORY) {
                    font.func_78276_b(GtsBaseGui.formatExpiry(listing.getExpiresOn()), 5, 345, RGBAToInt(128,128,128,128));
                }
                else if(mode == ListingState.SOLD_HISTORY) {
                    font.func_78276_b(GtsBaseGui.formatAgo(listing.getBoughtOn()), 5, 345, RGBAToInt(128,128,128,128));
                }
            }

            {
                //seller name
                if(!isOwnListing()) {
                    String seller = listing.getSeller();
                    // Cuts names longer than 16 characters: an 18-character name keeps its first
                    // 16 and gains "...", while names of 16 or fewer are left whole.
                    seller = seller.substring(0, Math.min(seller.length(), 16)) + (seller.length() > 16 ? "..." : "");
                    seller = I18n.func_135052_a("gts.seller", seller);
                    font.func_78276_b(seller, 5, 355, RGBAToInt(128, 128, 128, 128));
                }
            }

            // Sold-history cards add the buyer, cut with the same 16-character rule, and the sale
            // price.
            if(mode == ListingState.SOLD_HISTORY) {
                {
                    //buyer name
                    String buyer = listing.getBuyer();
                    buyer = buyer.substring(0, Math.min(buyer.length(), 16)) + (buyer.length() > 16 ? "..." : "");
                    buyer = I18n.func_135052_a("gts.buyer", buyer);
                    font.func_78276_b(buyer, 5, 365, RGBAToInt(128, 128, 128, 128));
                }
                {
                    //sold price
                    font.func_78276_b(listing.getPrice() + "$", 20, 380, 0xFFFFFF);
                }
            }

            //custom texture name
            String textureTxt = I18n.func_135052_a("gui.texture.text");
            String customTexture = pokemon.getCustomTexture();
            font.func_78276_b(textureTxt + ":", 5, 295, RGBAToInt(128, 128, 128, 128));
            // An empty custom texture shows the translated not-available text in red; any other
            // value is shown in cyan.
            font.func_78276_b(customTexture.isEmpty() ? I18n.func_135052_a("gts.not_available") : customTexture, 10 + font.func_78256_a(textureTxt), 295, customTexture.isEmpty() ? 0xFF0000 : 0x00FFFF);

            //dynamax level
            String dMax = I18n.func_135052_a("gts.dmax");
            font.func_78276_b(dMax, 5 ,305, RGBAToInt(128, 128, 128, 128));

            //moves
            int movesY = 325;
            int i = 0;
            String movesTxt = I18n.func_135052_a("gts.moves");
            font.func_78276_b(movesTxt, 5 , movesY - 10, RGBAToInt(128, 128, 128, 128));
            // Lays moves out two per row: index 0 at (5, 325), 1 at (80, 325), 2 at (5, 335) and 3
            // at (80, 335), each coloured by its move type.
            for(Attack attack : pokemon.getMoveset()) {
                font.func_78276_b(attack.getActualMove().getLocalizedName(), 5 + (i==1 || i==3 ? 75 : 0),
                        movesY + (i > 1 ? 10 : 0),
                        attack.getActualType().getColor());
                i++;
            }
        }
        // Pops the matrix pushed before the stats text, undoing both 0.7 scales so later panels
        // draw at normal size.
        GlStateManager.func_179121_F();
    }

    /**
     * Builds hover text by testing the mouse against the same rectangles renderContent draws into;
     * lines are added in a fixed order, so several areas can add lines at once.
     */
    public List getTooltip() {
        List tooltip = new ArrayList();
        Vec3d mouse = getMousePos();

        if(!heldItem.func_190926_b() && isHoveringArea(55, 5, 10, 10, mouse)) {
            tooltip.addAll(heldItem.func_82840_a(getPlayer(), ITooltipFlag.TooltipFlags.NORMAL));
        }

        // MINI cards only draw the held item among the hoverable icons, so nothing below it is
        // tested.
        if(mode == MINI) return tooltip;

        if(isHoveringArea(18, 65, 12, 12, mouse)) {
            tooltip.add(type1.func_176610_l());
        }

        if(type2 != null && type2 != EnumType.Mystery && isHoveringArea(33, 65, 12, 12, mouse)) {
            tooltip.add(type2.func_176610_l());
        }

        if(gigantamax && isHoveringArea(60, 65, 12, 12, mouse)) {
            tooltip.add(I18n.func_135052_a("gts.has_gmax"));
        }

        // The width is the ability label plus the ability name, times 0.7, to match the scaled
        // text; the height is fixed at 6.
        if(isHoveringArea(5, 78, (int) ((font.func_78256_a(I18n.func_135052_a("gui.screenpokechecker.ability")) + font.func_78256_a(I18n.func_135052_a("ability." + pokemon.getAbility().getName() + ".name"))) * .7f), 6, mouse)) {
            tooltip.add(I18n.func_135052_a("ability." + pokemon.getAbility().getName() + ".description"));
        }

        if(isHoveringArea(3, 65, 12, 12, mouse)) {
            tooltip.add(breedable ? I18n.func_135052_a("gts.breedable") : I18n.func_135052_a("gts.not_breedable"));
        }

        if(isHoveringArea(48, 65, 12, 12, mouse)) {
            tooltip.add("HP: " + pokemon.getHealth() + "/" + pokemon.getMaxHealth());
        }

        if(isHoveringArea(60, 92, 8, 8, mouse)) {
            tooltip.add(DARK_GREEN.toString() + pokemon.getIVs().getPercentageString(1) + "%");
        }

        // Hovering the strip at (48, 170) lists nickname, friendship, growth and any
        // species-specific counters.
        if(isHoveringArea(48, 170, 24, 6, mouse)) {
            if(pokemon.getNickname() != null) {
                tooltip.add(GRAY + I18n.func_135052_a("gui.trainereditor.nickname") + ": " + WHITE + pokemon.getNickname());
            }
            tooltip.add(GRAY + I18n.func_135052_a("gui.screenpokechecker.happiness") + ": " + WHITE + pokemon.getFriendship());
            tooltip.add(GRAY + I18n.func_135052_a("gui.screenpokechecker.growth") + ": " + WHITE + pokemon.getGrowth().getLocalizedName());
            String extras = "";
            if(pokemon.getExtraStats() != null) {
                ExtraStats stats = pokemon.getExtraStats();

                if(stats instanceof MewStats) {
                    MewStats mStats = (MewStats) stats;
                    // The count fills the message and an "s" is added for any count except one;
                    // the ore line below does the same, while the ruby line picks a separate
                    // singular or plural key.
                    extras = I18n.func_135052_a("gts.extras.clones", mStats.numCloned, mStats.numCloned == 1 ? "" : "s");
                }
                else if(stats instanceof LakeTrioStats) {
                    LakeTrioStats lStats = (LakeTrioStats) stats;
                    extras = I18n.func_135052_a("gts.extras.rubied", lStats.numEnchanted,
                            I18n.func_135052_a(lStats.numEnchanted == 1 ? "gts.extras.ruby" : "gts.extras.rubies"));
                }
                else if(stats instanceof MeltanStats) {
                    MeltanStats mStats = (MeltanStats) stats;
                    extras = I18n.func_135052_a("gts.extras.ores", mStats.oresSmelted, mStats.oresSmelted == 1 ? "" : "s");
                }
            }

            if(!extras.isEmpty()) {
                tooltip.add(GRAY + I18n.func_135052_a("gts.extras") + " " + (
                        extras.isEmpty() ?
                        DARK_RED + I18n.func_135052_a("gts.not_available") :
                        DARK_BLUE + extras
                ));
            }

            // Only tests whether the Auras key exists in the persistent data; its value is not
            // read.
            if(pokemon.getPersistentData().func_74764_b("Auras")) {
                tooltip.add(DARK_PURPLE + I18n.func_135052_a("gts.extras.auras"));
            }
        }

        return tooltip;
    }

    /**
     * Half-open test: with x 55 and width 10, mouse x 55 to 64 hits and 65 misses. Mouse
     * coordinates are truncated to ints first.
     */
    private boolean isHoveringArea(int x, int y, int w, int h, Vec3d mouse) {
        int mX = (int)mouse.field_72450_a;
        int mY = (int)mouse.field_72448_b;

        return mX >= x && mX < x + w && mY >= y && mY < y + h;
    }

    @Override
    public boolean isInteractable() {
        // Interaction follows visibility only, so disabled cards still receive hovers for their
        // tooltips.
        return visible;
    }

    /**
     * A card without a listing is valid whenever it has a Pokémon; with a listing, the listing's
     * own check must also pass.
     */
    public boolean isValid() {
        return pokemon != null && (listing == null || listing.isValid());
    }

    /**
     * No listing means always enabled, so OWNNED cards never use the disabled art.
     */
    public boolean isListingEnabled() {
        return (listing == null) || (listing.isAvailable() && isValid());
    }

    /**
     * Treats a missing listing as the player's own, and asks the parent for the player rather than
     * this panel.
     */
    private boolean isOwnListing() {
        return listing == null || listing.isOwnedBy(parent.getPlayer());
    }

    @Override
    public void onTick() {
        if(actionButton != null) {
            actionButton.onTick();
            // Recomputed every tick, so the button follows balance changes and turns off once a
            // click has marked the listing inactive.
            actionButton.enabled = hasAccess(listing.getPrice()) && listing.active;
        }

    }
}
