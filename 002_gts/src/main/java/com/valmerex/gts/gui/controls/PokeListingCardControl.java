/*
 * Draws a GUI card for one Pokémon, either one the player owns or one taken from a GTS listing,
 * and gives it an action button chosen by the listing type. The constructor runs setupStyle,
 * setupPokemon and createControls in that order; setupPokemon caches the fields that renderContent
 * and getTooltip later read. renderContent paints the sprite, icons, stats, moves and listing
 * details at fixed offsets, and getTooltip hit-tests the mouse against those same rectangles.
 * onTick then keeps the buy button's enabled flag in step with the listing's active flag and
 * whether the player can afford it.
 */
package com.valmerex.gts.gui.controls;

import com.valmerex.gts.core.PokeListing;
import com.valmerex.gts.gui.GUICore;
import com.valmerex.gts.gui.GUISellPokemon;
import com.valmerex.gts.util.EnumListingType;
import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;
import com.creativemd.creativecore.common.utils.mc.ColorUtils;
import com.mojang.realmsclient.gui.ChatFormatting;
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

public class PokeListingCardControl extends GuiPanelExtended {

    /**
     * The three card backgrounds share the "cards" texture, column 162 and a 65x47 size, and
     * differ only in the row they start on (64, 158 or 111).
     */
    private static final DisplayStyle POKE_BACKGROUND_NORMAL = new TextureStretchDisplayStyle(GUICore.getTexture("cards"), 162, 64, 65, 47);
    private static final DisplayStyle POKE_BACKGROUND_SHINY = new TextureStretchDisplayStyle(GUICore.getTexture("cards"), 162, 158, 65, 47);
    private static final DisplayStyle POKE_BACKGROUND_DISABLED = new TextureStretchDisplayStyle(GUICore.getTexture("cards"), 162, 111, 65, 47);
    /**
     * renderContent colours dynamax pip i with entry i when the Pokémon's dynamax level is above
     * i. The loop bound there is hard-coded to 10, so this array needs at least ten entries.
     */
    private static final Color[] DYNAMAX_LEVELS = new Color[]{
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
     * Only the NORMAL, MINI and MY_LISTING branches of createControls set this. It stays null for
     * OWNNED cards, and onTick relies on that null to skip listing work.
     */
    GuiIconButtonExtended buyButton;
    private EnumListingType type;
    private Pokemon pokemon;
    private PokeListing listing;
    /**
     * The fields from pokeType1 to heldItem are filled once by setupPokemon, so later changes to
     * the Pokémon do not reach the card.
     */
    private EnumType pokeType1;
    private EnumType pokeType2;
    private boolean isShiny;
    private boolean hasGmaxFactor;
    private EnumNature pokeNature;
    private boolean isBreedable;
    private ItemStack heldItem;

    /**
     * Owned-Pokémon card with no listing; the OWNNED type makes sure no code path reads the null
     * listing.
     */
    public PokeListingCardControl(Pokemon pokemon, int x, int y) {
        this(null, pokemon, x, y, EnumListingType.OWNNED);
    }

    public PokeListingCardControl(@Nullable PokeListing listing, @Nullable Pokemon pokemon, int x, int y, EnumListingType type) {
        // MINI cards are 75 pixels tall and all other types 190. The null check can only come
        // after super, because super must be the first statement.
        super("poke_listing", x, y, 75, type == EnumListingType.MINI ? 75 : 190);
        if(listing == null && pokemon == null) {
            throw new IllegalArgumentException("Both listing and pokemon are null");
        }
        this.type = type;
        this.listing = listing;
        // An explicit pokemon takes priority; the listing's Pokémon is used only when none is
        // passed.
        this.pokemon = pokemon == null ? listing.getPokemon() : pokemon;
        // enabled must be set before createControls, because the MY_LISTING branch reads it to
        // choose between the unlist and get-back buttons. It is computed only once here.
        this.enabled = this.isActive();
        setupStyle();
        // Must run before any render or tooltip call, since both read the cached type, nature,
        // shiny and held-item fields.
        setupPokemon();
        this.createControls();
    }

    private void setupPokemon() {
        pokeType1 = pokemon.getBaseStats().getType1();
        pokeType2 = pokemon.getBaseStats().getType2();
        isShiny = pokemon.isShiny();
        hasGmaxFactor = pokemon.hasGigantamaxFactor();
        pokeNature = pokemon.getNature();
        isBreedable = !UnbreedableFlag.UNBREEDABLE.matches(pokemon);
        heldItem = pokemon.getHeldItem();
    }

    private void setupStyle() {
        setFullBackground(GUICore.getTexture("cards"), 0, 64, 81, 190);
        setFullBackgroundDisabled(GUICore.getTexture("cards"), 81, 64, 81, 190);
    }

    /**
     * The NORMAL, MINI and MY_LISTING branches read the listing, so those types need a non-null
     * listing. Any other type, such as SOLD_HISTORY, adds no button.
     */
    public void createControls() {
        if (type == EnumListingType.OWNNED) {
            //Unique to OWNED view
            this.addControl(new GuiIconButtonExtended("sell_pokemon", 0, 177, 71, 10, this::sellPokemon).setIcon(GUICore.getTexture("icons"), 0, 82, 77, 16, true, true, false).withCaption(I18n.func_135052_a("gts.sell_pokemon", new Object[0])).setCaptionMargin(10, 3).setCaptionScale(0.5F));
        } else if (type == EnumListingType.NORMAL || type == EnumListingType.MINI) {
            // The price is formatted once, so the caption does not follow later price changes.
            String price = GUICore.formatPrice(listing.getPrice());
            // The extra caption is sized by string length. A price string of six or more
            // characters gets offset 0, margin 3 and scale 0.65, while a five-character one gets
            // -2, 2 and 0.8 so it stays inside the button. MINI cards put the button at y 62
            // because they are only 75 tall.
            this.addControl(buyButton = (GuiIconButtonExtended) new GuiIconButtonExtended("buy", 0, type == EnumListingType.MINI ? 62 : 177, 71, 10, this::buy).setIcon(GUICore.getTexture("icons"), 0, 240, 60, 12, true, true, true).withCaption(I18n.func_135052_a("gts.buy", new Object[0])).setCaptionMargin(65, 3).setCaptionScale(0.5F).setExtraCaption(price, price.length() >= 6 ? 0 : -2, price.length() >= 6 ? 3 : 2, price.length() >= 6 ? 0.65F : 0.8F).setCustomTooltip(new String[]{I18n.func_135052_a("gts.buy", new Object[0])}));
            // Starts disabled; onTick turns it on once the player can afford the price and the
            // listing is active.
            buyButton.enabled = false;
        } else if (type == EnumListingType.MY_LISTING) {
            //Unique to MY_LISTINGS
            if (enabled) {
                // The unlist and get-back buttons both call buy(). For the seller, buy() sends the
                // same "buy_poke_listing" action whichever label is shown.
                this.addControl(buyButton = (GuiIconButtonExtended) new GuiIconButtonExtended("unlist", 0, 177, 71, 10, this::buy).setIcon(GUICore.getTexture("icons"), 0, 82, 77, 16, true, true, false).withCaption(I18n.func_135052_a("gts.remove_listing", new Object[0])).setCaptionMargin(10, 3).setCaptionScale(0.5F).setParent(this).setCustomTooltip(new String[]{I18n.func_135052_a("gts.remove_listing", new Object[0])}));
            } else {
                this.addControl(buyButton = (GuiIconButtonExtended) new GuiIconButtonExtended("get_back", 0, 177, 71, 10, this::buy).setIcon(GUICore.getTexture("icons"), 0, 82, 77, 16, true, true, false).withCaption(I18n.func_135052_a("gts.get_poke_back", new Object[0])).setCaptionMargin(10, 3).setCaptionScale(0.5F).setParent(this).setCustomTooltip(new String[]{I18n.func_135052_a("gts.get_poke_back", new Object[0])}));
            }
        }
    }

    /**
     * The seller always passes, so their unlist or get-back button never depends on their balance.
     */
    private boolean canPlayerAfford(int price) {
        return listing.isSeller(getPlayer()) || ((GUICore) getTopParent()).canPlayerAfford(price);
    }

    /**
     * For the seller, buy() sends the action straight to the server and clears listing.active. On
     * the next tick onTick disables the button, so repeat clicks send nothing more. Anyone else
     * gets the buy GUI, opened with only the listing id.
     */
    private void buy() {
        if(listing.isSeller(getPlayer())) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("action", "buy_poke_listing");
            tag.func_74768_a("listing_id", listing.getId());
            ((GUICore) getTopParent()).sendPacketToServer(tag);
            listing.active = false;
            return;
        }
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74768_a("listing_id", listing.getId());
        GuiHandler.openGui("gts.buy_pokemon", nbt, getPlayer());
    }

    /**
     * Requires the card to sit two levels below a GUISellPokemon; any other grandparent fails the
     * cast.
     */
    private void sellPokemon() {
        ((GUISellPokemon) this.getParent().getParent()).setPokemonToSell(pokemon);
    }

    @Override
    protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
        super.renderContent(helper, style, width, height);
        // Resets the GL colour to opaque white so tint left by earlier draws does not colour the
        // background.
        GlStateManager.func_179131_c(1, 1, 1, 1);
        if (enabled) {
            if (isShiny) {
                POKE_BACKGROUND_SHINY.renderStyle(7, 5, helper, 65, 47);
            } else {
                POKE_BACKGROUND_NORMAL.renderStyle(7, 5, helper, 65, 47);
            }
        } else {
            POKE_BACKGROUND_DISABLED.renderStyle(7, 5, helper, 65, 47);
        }
        // Binds the sprite texture, then the next line draws it as a 45x45 quad at (15, 2).
        GuiHelper.bindPokemonSprite(pokemon.getSpecies(), pokemon.getForm(), pokemon.getGender(), pokemon.getCustomTexture(), pokemon.isShiny(), 0, mc);
        GuiHelper.drawImageQuad(15, 2, 45, 45, 0, 0, 1, 1, 0);

        // Uses the same 10x10 rectangle at (55, 5) that getTooltip tests for the held-item
        // tooltip.
        helper.drawItemStackAndOverlay(heldItem, 55, 5, 10, 10);
        if (pokemon.getGender() != Gender.None) {
            if (pokemon.getGender() == Gender.Male) {
                this.mc.field_71446_o.func_110577_a(GuiResources.male);
            } else if (pokemon.getGender() == Gender.Female) {
                this.mc.field_71446_o.func_110577_a(GuiResources.female);
            }
            GuiHelper.drawImageQuad(10, 41, 5, 8, 0, 0, 1.0D, 1.0D, 0);
        }
        if (isShiny) {
            this.mc.field_71446_o.func_110577_a(GuiResources.shiny);
            GuiHelper.drawImageQuad(-3, -6, 24, 24, 0, 0, 1, 1, 0);
        }

        String lvlStr = I18n.func_135052_a("gts.level", new Object[]{this.pokemon.getLevel()});
        // Right-aligns the level text to x 70. For example, a 30-pixel-wide string is drawn at x
        // 40.
        this.mc.field_71466_p.func_78276_b(lvlStr, 70 - this.mc.field_71466_p.func_78256_a(lvlStr), 42, 65280);
        String name = this.pokemon.getLocalizedName();
        // Centres the name in the 75-pixel card width. For example, a 35-pixel name starts at
        // (75-35)/2 = 20.
        this.mc.field_71466_p.func_78276_b(name, (75 - this.mc.field_71466_p.func_78256_a(name)) / 2, 55, 16777215);
        // MINI cards end here, matching the early return in getTooltip.
        if (type == EnumListingType.MINI) {
            return;
        }
        // Draws the breedable icon from column 1 and the unbreedable icon from column 33 of the
        // icons texture.
        helper.drawTexturedModalRect(GUICore.getTexture("icons"), 3, 65, isBreedable ? 1 : 33, 160, 12, 12, 30, 34);

        float x = pokeType1.textureX;
        float y = pokeType1.textureY;
        GlStateManager.func_179131_c(1, 1, 1, 1);
        this.mc.field_71446_o.func_110577_a(GuiResources.types);
        // Texture coordinates come from dividing by a 1792x768 sheet in which each type icon spans
        // 240 pixels. For example, textureX 240 and textureY 0 give u from 0.134 to 0.268 and v
        // from 0 to 0.3125.
        GuiHelper.drawImageQuad(18, 65, 12, 12, x / 1792, y / 768, (x + 240.0F) / 1792, (y + 240.0F) / 768, 0);

        // A null or Mystery second type draws nothing; getTooltip uses the same condition.
        if (pokeType2 != EnumType.Mystery && pokeType2 != null) {
            float x1 = pokeType2.textureX;
            float y1 = pokeType2.textureY;
            GuiHelper.drawImageQuad(33, 65, 12, 12, x1 / 1792, y1 / 768, (x1 + 240.0F) / 1792, (y1 + 240.0F) / 768, 0);
        }

        // hp is the health fraction that the next two draws use to clip the filled bar from the
        // bottom.
        float hp = pokemon.getHealth() / (float) pokemon.getMaxHealth();
        helper.drawTexturedModalRect(GUICore.getTexture("icons"), 48, 65, 93, 165, 12, 12, 25, 23);
        // The filled part is (int)(12*hp) pixels tall and pushed down by the missing height. At hp
        // 0.5 it is 6 tall, drawn at y 65-(6-12) = 71, with source v 165+(23-11) = 177 and source
        // height 11.
        helper.drawTexturedModalRect(GUICore.getTexture("icons"), 48, 65 - ((int) (12 * hp) - 12), 67, 165 + (23 - (int) (23 * hp)), 12, (int) (12 * hp), 25, (int) (23 * hp));

        if (hasGmaxFactor) {
            this.mc.field_71446_o.func_110577_a(GuiResources.gmaxFactor);
            GuiHelper.drawImageQuad(60, 65, 12, 12, 0, 0, 1.0D, 1.0D, 0);
        }

        // Draws ten 3x3 pips at x 35+3i. With dynamax level 3, pips 0 to 2 take their colours and
        // the other seven are grey.
        this.mc.field_71446_o.func_110577_a(GuiResources.parallelogram);
        for (int i = 0; i < 10; i++) {
            if (pokemon.getDynamaxLevel() > i) {
                Color c = DYNAMAX_LEVELS[i];
                // Dividing by 256 rather than 255 means a full channel of 255 gives about 0.996.
                GlStateManager.func_179131_c(c.getRed() / 256f, c.getGreen() / 256f, c.getBlue() / 256f, 1);
            } else {
                GlStateManager.func_179131_c(0.5f, 0.5f, 0.5f, 1);
            }
            GuiHelper.drawImageQuad(35 + i * 3, 150, 3, 3, 0, 0, 1, 1, 0);
        }

        // From here, coordinates are scaled by 0.7. Text at y 115 lands near 80.5 on the card,
        // which is why getTooltip tests the ability at y 78 and scales its width by 0.7.
        GlStateManager.func_179094_E();
        GlStateManager.func_179139_a(0.7, 0.7, 0.7);
        String abilityText = I18n.func_135052_a("gui.screenpokechecker.ability", new Object[0]);
        this.font.func_78276_b(abilityText + ":", 5, 115, ColorUtils.RGBAToInt(128, 128, 128, 128));
        // The value starts at 10 plus the label's width, leaving 10 scaled pixels for the colon
        // and gap that the previous line appends.
        this.font.func_78276_b(I18n.func_135052_a("ability." + pokemon.getAbility().getName() + ".name", new Object[0]), 10 + this.font.func_78256_a(abilityText), 115, 0xFFFFFF);
        String natureText = I18n.func_135052_a("gui.screenpokechecker.nature", new Object[0]);
        this.font.func_78276_b(natureText + ":", 5, 125, ColorUtils.RGBAToInt(128, 128, 128, 128));
        this.font.func_78276_b(pokeNature.getLocalizedName(), 10 + this.font.func_78256_a(natureText), 125, 0xFFFFFF);
        // Base row for the stat table: the EV and IV headers sit on it, and the six stats follow
        // at steps of 10.
        int IVs_EVs_Y = 135;
        this.font.func_78276_b(I18n.func_135052_a("nbt.hp.name", new Object[0]), 5, IVs_EVs_Y + 10, ColorUtils.RGBAToInt(128, 128, 128, 128));
        this.font.func_78276_b(I18n.func_135052_a("nbt.attack.name", new Object[0]), 5, IVs_EVs_Y + 20, ColorUtils.RGBAToInt(128, 128, 128, 128));
        this.font.func_78276_b(I18n.func_135052_a("nbt.defense.name", new Object[0]), 5, IVs_EVs_Y + 30, ColorUtils.RGBAToInt(128, 128, 128, 128));
        this.font.func_78276_b(I18n.func_135052_a("nbt.spattack.name", new Object[0]), 5, IVs_EVs_Y + 40, ColorUtils.RGBAToInt(128, 128, 128, 128));
        this.font.func_78276_b(I18n.func_135052_a("nbt.spdefense.name", new Object[0]), 5, IVs_EVs_Y + 50, ColorUtils.RGBAToInt(128, 128, 128, 128));
        this.font.func_78276_b(I18n.func_135052_a("nbt.speed.name", new Object[0]), 5, IVs_EVs_Y + 60, ColorUtils.RGBAToInt(128, 128, 128, 128));

        this.font.func_78276_b("EV", 70, IVs_EVs_Y, ColorUtils.RGBAToInt(128, 128, 128, 128));
        this.font.func_78276_b("IV", 90, IVs_EVs_Y, ColorUtils.RGBAToInt(128, 128, 128, 128));
        this.font.func_78276_b(String.valueOf(pokemon.getEVs().hp), 70, IVs_EVs_Y + 10, 0xFFFFFF);
        // An IV is green when the nature raises that stat and red when it lowers it. The raise
        // test comes first, and the same rule repeats for each stat below.
        this.font.func_78276_b(String.valueOf(pokemon.getIVs().hp), 90, IVs_EVs_Y + 10, pokeNature.increasedStat == StatsType.HP ? 0x00FF00 : pokeNature.decreasedStat == StatsType.HP ? 0xFF0000 : 0xFFFFFF);
        this.font.func_78276_b(String.valueOf(pokemon.getEVs().attack), 70, IVs_EVs_Y + 20, 0xFFFFFF);
        this.font.func_78276_b(String.valueOf(pokemon.getIVs().attack), 90, IVs_EVs_Y + 20, pokeNature.increasedStat == StatsType.Attack ? 0x00FF00 : pokeNature.decreasedStat == StatsType.Attack ? 0xFF0000 : 0xFFFFFF);
        this.font.func_78276_b(String.valueOf(pokemon.getEVs().defence), 70, IVs_EVs_Y + 30, 0xFFFFFF);
        this.font.func_78276_b(String.valueOf(pokemon.getIVs().defence), 90, IVs_EVs_Y + 30, pokeNature.increasedStat == StatsType.Defence ? 0x00FF00 : pokeNature.decreasedStat == StatsType.Defence ? 0xFF0000 : 0xFFFFFF);
        this.font.func_78276_b(String.valueOf(pokemon.getEVs().specialAttack), 70, IVs_EVs_Y + 40, 0xFFFFFF);
        this.font.func_78276_b(String.valueOf(pokemon.getIVs().specialAttack), 90, IVs_EVs_Y + 40, pokeNature.increasedStat == StatsType.SpecialAttack ? 0x00FF00 : pokeNature.decreasedStat == StatsType.SpecialAttack ? 0xFF0000 : 0xFFFFFF);
        this.font.func_78276_b(String.valueOf(pokemon.getEVs().specialDefence), 70, IVs_EVs_Y + 50, 0xFFFFFF);
        this.font.func_78276_b(String.valueOf(pokemon.getIVs().specialDefence), 90, IVs_EVs_Y + 50, pokeNature.increasedStat == StatsType.SpecialDefence ? 0x00FF00 : pokeNature.decreasedStat == StatsType.SpecialDefence ? 0xFF0000 : 0xFFFFFF);
        this.font.func_78276_b(String.valueOf(pokemon.getEVs().speed), 70, IVs_EVs_Y + 60, 0xFFFFFF);
        this.font.func_78276_b(String.valueOf(pokemon.getIVs().speed), 90, IVs_EVs_Y + 60, pokeNature.increasedStat == StatsType.Speed ? 0x00FF00 : pokeNature.decreasedStat == StatsType.Speed ? 0xFF0000 : 0xFFFFFF);

        this.font.func_78276_b(I18n.func_135052_a("gts.more", new Object[0]), 70, 245, ColorUtils.RGBAToInt(128, 128, 128, 128));

        // A second 0.7 scale compounds the first to 0.49, so y 345 later lands near 169 on the
        // card. The single pop at the end undoes both scales.
        GlStateManager.func_179139_a(0.7, 0.7, 0.7);

        // An active listing that is not sold history shows its end date. SOLD_HISTORY shows the
        // sold date instead and reads the listing without a null check, so that type needs one.
        if(enabled && listing != null && type != EnumListingType.SOLD_HISTORY) {
            this.font.func_78276_b(GUICore.formatEndDate(listing.getExpiresOn()), 5, 345, ColorUtils.RGBAToInt(128, 128, 128, 128));
        } else if(type == EnumListingType.SOLD_HISTORY) {
            this.font.func_78276_b(GUICore.formatAgoDate(listing.getSoldOn()), 5, 345, ColorUtils.RGBAToInt(128, 128, 128, 128));
        }

        // The seller line is hidden from the owner, and a card with no listing counts as owned.
        // Names longer than 16 characters are cut: a 20-character name becomes its first 16
        // characters plus "...".
        if(!this.isOwner()) {
            String playerName = listing.getSeller();
            playerName = playerName.substring(0, Math.min(playerName.length(), 16)) + (playerName.length() > 16 ? "..." : "");
            playerName = I18n.func_135052_a("gts.seller", new Object[]{playerName});
            this.font.func_78276_b(playerName, 5, 355, ColorUtils.RGBAToInt(128, 128, 128, 128));
        }
        // Sold-history cards also show the buyer, cut the same way, and the price followed by "$".
        if (type == EnumListingType.SOLD_HISTORY) {
            String playerName = listing.getBuyer();
            playerName = playerName.substring(0, Math.min(playerName.length(), 16)) + (playerName.length() > 16 ? "..." : "");
            playerName = I18n.func_135052_a("gts.buyer", new Object[]{playerName});
            this.font.func_78276_b(playerName, 5, 365, ColorUtils.RGBAToInt(128, 128, 128, 128));
            this.font.func_78276_b(listing.getPrice() + "$", 20, 380, 0xFFFFFF);
        }

        //Custom texture
        String textureTextA = I18n.func_135052_a("gui.texture.text", new Object[0]);
        String textureTextB = pokemon.getCustomTexture();
        this.font.func_78276_b(textureTextA + ":", 5, 295, ColorUtils.RGBAToInt(128, 128, 128, 128));
        // An empty custom texture shows the not-available text in red instead of the texture name.
        this.font.func_78276_b(textureTextB.isEmpty() ? I18n.func_135052_a("gts.not_available", new Object[0]) : textureTextB, 10 + this.font.func_78256_a(textureTextA), 295, textureTextB.isEmpty() ? 0xFF0000 : 0xFFFF);

        // At 0.49 scale, y 305 falls near 149, which labels the pip row drawn at y 150.
        this.font.func_78276_b(I18n.func_135052_a("gts.dmax", new Object[0]), 5, 305, ColorUtils.RGBAToInt(128, 128, 128, 128));

        //Moves
        int MOVES_Y = 325;
        // MOVES_I places moves in a two-by-two grid: 0 at (5, 325), 1 at (80, 325), 2 at (5, 335)
        // and 3 at (80, 335). Each move is coloured by its actual type.
        int MOVES_I = 0;

        this.font.func_78276_b(I18n.func_135052_a("gts.moves", new Object[0]), 5, MOVES_Y - 10, ColorUtils.RGBAToInt(128, 128, 128, 128));
        for (Attack attack : this.pokemon.getMoveset()) {
            this.font.func_78276_b(attack.getActualMove().getLocalizedName(), 5 + (MOVES_I == 1 || MOVES_I == 3 ? 75 : 0), MOVES_Y + (MOVES_I > 1 ? 10 : 0), attack.getActualType().getColor());
            MOVES_I++;
        }
        // Pops the matrix pushed before the first 0.7 scale.
        GlStateManager.func_179121_F();
    }

    /**
     * Builds the tooltip by testing the mouse against rectangles that match where renderContent
     * draws each element. Several areas can add lines together, and an empty list is returned when
     * none match.
     */
    public List<String> getTooltip() {
        List<String> tooltip = new ArrayList<>();
        Vec3d mp = getMousePos();

        if(!heldItem.func_190926_b() && isMouseInArea(55, 5, 10, 10, mp)) {
            tooltip.addAll(heldItem.func_82840_a(getPlayer(), ITooltipFlag.TooltipFlags.NORMAL));
        }
        // MINI cards draw only up to the name, so only the held-item tooltip applies to them.
        if (type == EnumListingType.MINI) {
            return tooltip;
        }

        if (isMouseInArea(18, 65, 12, 12, mp)) {
            tooltip.add(pokeType1.func_176610_l());
        }
        if (pokeType2 != null && pokeType2 != EnumType.Mystery && isMouseInArea(33, 65, 12, 12, mp)) {
            tooltip.add(pokeType2.func_176610_l());
        }

        if (hasGmaxFactor && isMouseInArea(60, 65, 12, 12, mp)) {
            tooltip.add(I18n.func_135052_a("gts.has_gmax", new Object[0]));
        }

        // The box starts at y 78 to match the ability text drawn at 115 under the 0.7 scale. Its
        // width is the label plus value widths times 0.7, and it is 6 pixels tall.
        if(isMouseInArea(5, 78, (int)((font.func_78256_a(I18n.func_135052_a("gui.screenpokechecker.ability", new Object[0])) +
                font.func_78256_a(I18n.func_135052_a("ability." + pokemon.getAbility().getName() + ".name", new Object[0]))) * 0.7f), 6, mp)) {
            tooltip.add(I18n.func_135052_a("ability." + pokemon.getAbility().getName() + ".description", new Object[0]));
        }

        if (isMouseInArea(3, 65, 12, 12, mp)) {
            tooltip.add(isBreedable ? I18n.func_135052_a("gts.breedable", new Object[0]) : I18n.func_135052_a("gts.not_breedable", new Object[0]));
        }

        if (isMouseInArea(48, 65, 12, 12, mp)) {
            tooltip.add("HP: " + pokemon.getHealth() + "/" + pokemon.getMaxHealth());
        }

        if (isMouseInArea(60, 92, 8, 8, mp)) {
            tooltip.add(ChatFormatting.DARK_GREEN.toString() + pokemon.getIVs().getPercentageString(1) + "%");
        }

        // The 24x6 area at (48, 170) gathers the nickname (only when set), friendship, growth,
        // species extras and the aura marker.
        if (isMouseInArea(48, 170, 24, 6, mp)) {
            if(pokemon.getNickname() != null) {
                tooltip.add(ChatFormatting.GRAY + I18n.func_135052_a("gui.trainereditor.nickname", new Object[0]) + ": " + ChatFormatting.WHITE + pokemon.getNickname());
            }
            tooltip.add(ChatFormatting.GRAY + I18n.func_135052_a("gui.screenpokechecker.happiness", new Object[0]) + ": " + ChatFormatting.WHITE + pokemon.getFriendship());
            tooltip.add(ChatFormatting.GRAY + I18n.func_135052_a("gui.screenpokechecker.growth", new Object[0]) + ": " + ChatFormatting.WHITE + pokemon.getGrowth().getLocalizedName());
            String extra = "";
            // Only Mew, lake-trio and Meltan stats produce extra text, and a count of 1 takes the
            // singular form. For example, numCloned 2 gets the suffix "s" and numCloned 1 gets
            // none.
            if (pokemon.getExtraStats() != null) {
                ExtraStats es = this.pokemon.getExtraStats();
                if (es instanceof MewStats) {
                    MewStats ms = (MewStats) es;
                    extra = I18n.func_135052_a("gts.extras.clones", new Object[] { Integer.valueOf(ms.numCloned), ms.numCloned == 1 ? "" : "s" });
                } else if (es instanceof LakeTrioStats) {
                    LakeTrioStats lts = (LakeTrioStats) es;
                    extra = I18n.func_135052_a("gts.extras.rubied", new Object[] { Integer.valueOf(lts.numEnchanted), I18n.func_135052_a(lts.numEnchanted == 1 ? "gts.extras.ruby" : "gts.extras.rubies", new Object[0]) });
                } else if (es instanceof MeltanStats) {
                    MeltanStats ms = (MeltanStats) es;
                    extra = I18n.func_135052_a("gts.extras.ores", new Object[] { Integer.valueOf(ms.oresSmelted), ms.oresSmelted == 1 ? "" : "s" });
                }
            }
            // The extras line is added only when one of the three stat types above set text.
            if(!extra.isEmpty()) {
                tooltip.add(ChatFormatting.GRAY + I18n.func_135052_a("gts.extras", new Object[0]) + " " + (extra.isEmpty() ? (ChatFormatting.DARK_RED + I18n.func_135052_a("gts.not_available", new Object[0])) : (ChatFormatting.DARK_BLUE + extra)));
            }

            // The aura marker depends only on whether the persistent data has an "Auras" key, not
            // on its value.
            if (pokemon.getPersistentData().func_74764_b("Auras")) {
                tooltip.add(ChatFormatting.DARK_PURPLE + I18n.func_135052_a("gts.extras.auras", new Object[0]));
            }
        }
        return tooltip;
    }

    /**
     * The last two arguments are width and height, and the test is half-open. With x 18 and width
     * 12, mouse x 18 to 29 hits and 30 misses; positions are truncated to int first.
     */
    private boolean isMouseInArea(int x, int y, int x1, int y1, Vec3d mp) {
        int mx = (int) mp.field_72450_a;
        int my = (int) mp.field_72448_b;
        return mx >= x && mx < x + x1 && my >= y && my < y + y1;
    }

    /**
     * Interactability follows visibility alone.
     */
    public boolean isInteractable() {
        return this.visible;
    }

    public boolean isValid() {
        // A card with no listing is valid as long as it has a Pokémon.
        return pokemon != null && (listing == null || listing.isValid());
    }

    public boolean isActive() {
        // Called once in the constructor, so enabled does not follow later changes to the listing.
        return listing == null || (listing.isActive() && isValid());
    }

    private boolean isOwner() {
        // The player is taken from the parent, so the card must already have a parent when this is
        // called during rendering.
        return listing == null || (listing.isSeller(this.parent.getPlayer()));
    }

    @Override
    public void onTick() {
        // buyButton is non-null only on card types that have a listing, which makes the listing
        // reads below safe from a null listing. The button is ticked by hand, and its enabled flag
        // is recomputed every tick, which is how clearing listing.active in buy() disables it.
        if (buyButton != null) {
            buyButton.onTick();
            buyButton.enabled = canPlayerAfford(listing.getPrice()) && listing.active;
        }
    }
}
