/*
 * Client-side main menu. It stacks three panels (ads, item listings, Pokémon listings), each with
 * buttons that open other GUIs. Along the bottom are three notification toggles and an admin-only
 * button. The panels start empty, and receiveContainerPacket fills them as the server's separate
 * opening packets arrive, one kind per packet. The toggles and removeAd send "notif_settings" and
 * "remove_ad" actions that MainMenuContainer handles.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.Advertisement;
import com.valmerex.gts.core.ItemListing;
import com.valmerex.gts.core.NotificationType;
import com.valmerex.gts.core.PokemonListing;
import com.creativemd.creativecore.common.gui.controls.gui.GuiAvatarLabel;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;

import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;

public class MainMenuGui extends GtsBaseGui {

    private FramedPanel adsPanel;
    private FramedPanel listingsPanel;
    private FramedPanel pokeListingsPanel;

    private StyledButton adminMenuButton;

    private StyledButton notifItemListingsButton;
    private StyledButton notifPokeListingsButton;
    private StyledButton notifAdsButton;

    public MainMenuGui() {
        super("gts.main_menu");
    }

    @Override
    public void onTick() {
        super.onTick();
        // Visibility is set again on every tick, so the admin button follows isAdmin after the
        // controls are built, not only at creation.
        adminMenuButton.visible = this.isAdmin;
    }

    @Override
    public void createControls() {
        super.createControls();

        // The x position subtracts the name's pixel width, so the label's right side sits about 40
        // px from the screen edge.
        this.addControl(new GuiAvatarLabel("player_info", getPlayer().func_70005_c_(), this.width  - 40 - this.font.func_78256_a(getPlayer().func_70005_c_()), this.height  - 30, -1, new PlayerAvatarRenderer(), false));

        this.addControl(this.adminMenuButton = new StyledButton("admin_menu_button", width  / 2 - 25, this.height  - 30, 50, 10, () -> GuiHandler.openGui("gts.admin", new NBTTagCompound())).setTextures(getTexture("icons"), 0, 82, 77, 16, true, true, false).setScale(0.6f).withCaption(I18n.func_135052_a("gts.admin")));
        this.adminMenuButton.visible = this.isAdmin;

        this.addControl(this.adsPanel = new FramedPanel("ads", 10, 20, width  - 30, 40).setBackground(getTexture("panels"), 0, 0, 175, 36));

        // Each panel starts 1 px below the one above it. With ads at y=20 and height 40, listings
        // start at y=61; with listings at height 70, the Pokémon panel starts at y=132.
        this.addControl(this.listingsPanel = new FramedPanel("listings", 10, adsPanel.posY + adsPanel.height + 1, width  - 30, 70).setBackground(getTexture("panels"), 0, 0, 175, 36));
        // The "view all" button sits near the panel's bottom-right corner, and the "add" button
        // sits 20 px above it.
        this.listingsPanel.addControl(new StyledButton("all_listings", listingsPanel.width - 30, listingsPanel.height - 30, 16, 16, () -> GuiHandler.openGui("gts.item_listings", new NBTTagCompound())).setTextures(getTexture("icons"), 0, 0, 16, 16, true, true, false).setCustomTooltip(new String[]{I18n.func_135052_a("gts.all_listings")}));
        this.listingsPanel.addControl(new StyledButton("add_listings", listingsPanel.width - 30, listingsPanel.height - 30 - 20, 16, 16, () -> GuiHandler.openGui("gts.sell_item", new NBTTagCompound())).setTextures(getTexture("icons"), 48, 0, 16, 16, true, true, false).setCustomTooltip(new String[]{I18n.func_135052_a("gts.add_listing")}));

        this.addControl(this.pokeListingsPanel = new FramedPanel("poke_listings", 10, listingsPanel.posY + listingsPanel.height + 1, width  - 30, 100).setBackground(getTexture("panels"), 0, 0, 175, 36));
        this.pokeListingsPanel.addControl(new StyledButton("all_poke_listings", pokeListingsPanel.width - 30, pokeListingsPanel.height - 30, 16, 16, () -> GuiHandler.openGui("gts.poke_listings", new NBTTagCompound())).setTextures(getTexture("icons"), 0, 0, 16, 16, true, true, false).setCustomTooltip(new String[]{I18n.func_135052_a("gts.all_poke_listings")}));
        this.pokeListingsPanel.addControl(new StyledButton("add_listings", pokeListingsPanel.width - 30, pokeListingsPanel.height - 30 - 20, 16, 16, () -> GuiHandler.openGui("gts.sell_pokemon", new NBTTagCompound())).setTextures(getTexture("icons"), 48, 0, 16, 16, true, true, false).setCustomTooltip(new String[]{I18n.func_135052_a("gts.add_poke_listing")}));

        // enabled doubles as the on/off state of the setting. A click flips it locally, sends the
        // new value to the server, and then redraws the tooltips. The server's reply on the next
        // open is what sets the real value.
        this.addControl(this.notifItemListingsButton = new StyledButton("notif_setting_item_listings", 40, this.height  - 30, 16, 16, () -> {
            this.notifItemListingsButton.enabled = !notifItemListingsButton.enabled;
            sendNotificationSetting(NotificationType.NEW_LISTING, notifItemListingsButton.enabled);
            updateNotificationTooltips();
        }).setTextures(getTexture("icons"), 32, 224, 16, 16, false, true, false).setAlwaysInteractable());
        this.addControl(this.notifPokeListingsButton = new StyledButton("notif_setting_poke_listings", 22, this.height  - 30, 16, 16, () -> {
            this.notifPokeListingsButton.enabled = !notifPokeListingsButton.enabled;
            sendNotificationSetting(NotificationType.NEW_POKE_LISTING, notifPokeListingsButton.enabled);
            updateNotificationTooltips();
        }).setTextures(getTexture("icons"), 0, 224, 16, 16, false, true, false).setAlwaysInteractable());
        this.addControl(this.notifAdsButton = new StyledButton("notif_setting_ads", 58, this.height  - 30, 16, 16, () -> {
            this.notifAdsButton.enabled = !notifAdsButton.enabled;
            sendNotificationSetting(NotificationType.NEW_AD, notifAdsButton.enabled);
            updateNotificationTooltips();
        }).setTextures(getTexture("icons"), 64, 224, 16, 16, false, true, false).setAlwaysInteractable());

        this.adsPanel.addControl(new StyledButton("place_ad", adsPanel.width - 30, adsPanel.height - 30, 16, 16, () -> GuiHandler.openGui("gts.place_ad", new NBTTagCompound())).setTextures(getTexture("icons"), 48, 0, 16, 16, true, true, false).setCustomTooltip(new String[]{I18n.func_135052_a("gts.place_ad")}));
    }

    private void updateNotificationTooltips() {
        // Tooltips are rebuilt from the current enabled flags, so they must be refreshed after
        // every change to those flags.
        this.notifItemListingsButton.setCustomTooltip(new String[]{I18n.func_135052_a("gts.notif.setting.new_listing", notifItemListingsButton.enabled ? I18n.func_135052_a("gts.enabled") : I18n.func_135052_a("gts.disabled"))});
        this.notifPokeListingsButton.setCustomTooltip(new String[]{I18n.func_135052_a("gts.notif.setting.new_poke_listings", notifPokeListingsButton.enabled ? I18n.func_135052_a("gts.enabled") : I18n.func_135052_a("gts.disabled"))});
        this.notifAdsButton.setCustomTooltip(new String[]{I18n.func_135052_a("gts.notif.setting.new_ad", notifAdsButton.enabled ? I18n.func_135052_a("gts.enabled") : I18n.func_135052_a("gts.disabled"))});
    }

    /**
     * The type is sent by enum name, and the server parses it with valueOf on its own
     * NotificationType, so the constant names on both sides must agree.
     */
    private void sendNotificationSetting(NotificationType type, boolean enabled) {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("action", "notif_settings");
        nbt.func_74778_a("type", type.name());
        nbt.func_74757_a("enabled", enabled);
        sendPacketToServer(nbt);
    }

    @Override
    public void receiveContainerPacket(NBTTagCompound nbt) {
        super.receiveContainerPacket(nbt);
        if (nbt.func_74764_b("listings")) {
            List<ItemListing> listings = NbtSerializer.deserializeListings(nbt);

            // i counts only the cards actually placed; the decrement on a skipped card cancels the
            // increment. Example: valid, invalid, valid gives x = 10 and x = 65, with no gap.
            int i = 0;
            for (ItemListing listing : listings) {
                ListingCard card = new ListingCard(listing, 10 + 55 * i, 10, 46, 45, ListingState.MINI, listingsPanel);
                if(card.isAvailable())
                    this.listingsPanel.addControl(card);
                else
                    i--;
                i++;
            }

        } else if (nbt.func_74764_b("poke_listings")) {
            List<PokemonListing> listings = NbtSerializer.deserializePokeListings(nbt);

            int i = 0;
            for (PokemonListing listing : listings) {
                // Same slot-packing as item cards, with 85 px spacing and no second argument
                // passed.
                PokemonListingPanel pokeCard = new PokemonListingPanel(listing, null, 10 + 85 * i, 10, ListingState.MINI);
                if(pokeCard.isValid())
                    this.pokeListingsPanel.addControl(pokeCard);
                else
                    i--;
                i++;
            }
        }  else if (nbt.func_74764_b("ads")) {
            List<Advertisement> ads = NbtSerializer.deserializeAds(nbt);

            int i = 0;
            for (Advertisement ad : ads) {
                // Ads use the same packing with 30 px spacing; the admin flag goes to each slot.
                AdSlot adSlot = new AdSlot(ad, 10 + 30 * i, 7, this.isAdmin);
                if(adSlot.isListingActive())
                    this.adsPanel.addControl(adSlot);
                else
                    i--;
                i++;
            }
        } else if (nbt.func_74764_b("notif_settings")) {
            // Keys 1 to 3 must match the order the server writes them in sendNotificationStatus.
            this.notifItemListingsButton.enabled = nbt.func_74767_n("notif_enabled1");
            this.notifPokeListingsButton.enabled = nbt.func_74767_n("notif_enabled2");
            this.notifAdsButton.enabled = nbt.func_74767_n("notif_enabled3");
            updateNotificationTooltips();
        }
    }

    /**
     * The server decides whether the removal is allowed.
     */
    public void removeAd(Advertisement ad) {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("action", "remove_ad");
        nbt.func_74768_a("id", ad.getId());
        sendPacketToServer(nbt);
        // The screen is reopened rather than the slot being removed locally, so the panels are
        // rebuilt instead of edited.
        reopenCurrent();
    }

}
