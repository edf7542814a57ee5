/*
 * Builds the client-side main menu: an ads panel, an item listings panel and a Pokémon listings
 * panel stacked top to bottom, each starting one pixel below the last. It also holds buttons that
 * open the other GTS screens, an admin button and three notification toggles. The panels start
 * empty; receiveContainerPacket fills them as the server container sends one packet per kind of
 * content, and also sets the toggles from the stored notification settings. Clicking a toggle
 * flips it, reports the new value to the server and rewrites the tooltips, while removeAd asks the
 * server to disable an ad and then reopens the screen.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.core.Ad;
import com.valmerex.gts.core.Listing;
import com.valmerex.gts.core.NotificationManager;
import com.valmerex.gts.core.PokeListing;
import com.valmerex.gts.PlayerAvatarRenderer;
import com.valmerex.gts.gui.controls.GuiAdControl;
import com.valmerex.gts.gui.controls.GuiIconButtonExtended;
import com.valmerex.gts.gui.controls.GuiPanelExtended;
import com.valmerex.gts.gui.controls.ItemListingCardControl;
import com.valmerex.gts.gui.controls.PokeListingCardControl;
import com.valmerex.gts.util.EnumListingType;
import com.valmerex.gts.util.NBTTools;
import com.creativemd.creativecore.common.gui.controls.gui.GuiAvatarLabel;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;

import java.util.List;

import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;

public class GUIMain extends GUICore {

    private GuiPanelExtended adsPanel;
    private GuiPanelExtended listingsPanel;
    private GuiPanelExtended pokeListingsPanel;

    private GuiIconButtonExtended adminMenuButton;
    private GuiIconButtonExtended notifSettingsButtonListings;
    private GuiIconButtonExtended notifSettingsButtonPokeListings;
    private GuiIconButtonExtended notifSettingsButtonAds;

    public GUIMain() {
        super("gts.main_menu");
    }

    @Override
    public void onTick() {
        super.onTick();
        // Re-applied every tick so the admin button follows isAdmin if that flag changes after the
        // controls were built.
        adminMenuButton.visible = isAdmin;
    }

    @Override
    public void createControls() {
        super.createControls();

        // Places the avatar label so it ends 40 pixels from the right edge, whatever the length of
        // the player's name.
        addControl(new GuiAvatarLabel("player_info", getPlayer().func_70005_c_(), width - 40 - font.func_78256_a(getPlayer().func_70005_c_()), height - 30, -1, new PlayerAvatarRenderer(), false));
        addControl(adminMenuButton = new GuiIconButtonExtended("admin_menu_button", width / 2 - 25, height - 30, 50, 10, () -> GuiHandler.openGui("gts.admin", new NBTTagCompound()))
                .setIcon(getTexture("icons"), 0, 82, 77, 16, true, true, false)
                .setCaptionScale(0.6f).withCaption(I18n.func_135052_a("gts.admin")));
        // Also set here so the button is already hidden for non-admins before the first tick runs.
        adminMenuButton.visible = isAdmin;


        //Ad panel
        addControl(adsPanel = new GuiPanelExtended("ads", 10, 20, width - 30, 40).setFullBackground(getTexture("panels"), 0, 0, 175, 36));

        //Item listing panel
        addControl(listingsPanel = new GuiPanelExtended("listings", 10, adsPanel.posY + adsPanel.height + 1, width - 30, 70).setFullBackground(getTexture("panels"), 0, 0, 175, 36));
        // Panel buttons sit 30 pixels in from the panel's bottom-right corner; the add button is
        // stacked 20 pixels above the view-all button.
        listingsPanel.addControl(new GuiIconButtonExtended("all_listings", listingsPanel.width - 30, listingsPanel.height - 30, 16, 16, () -> GuiHandler.openGui("gts.item_listings", new NBTTagCompound()))
                .setIcon(getTexture("icons"), 0, 0, 16, 16, true, true, false)
                .setCustomTooltip(I18n.func_135052_a("gts.all_listings")));
        listingsPanel.addControl(new GuiIconButtonExtended("add_listings", listingsPanel.width - 30,  listingsPanel.height - 30 - 20, 16, 16, () -> GuiHandler.openGui("gts.sell_item", new NBTTagCompound()))
                .setIcon(getTexture("icons"), 48, 0, 16, 16, true, true, false)
                .setCustomTooltip(I18n.func_135052_a("gts.add_listing")));

        //Poke Listing panel
        addControl(pokeListingsPanel = new GuiPanelExtended("poke_listings", 10, listingsPanel.posY + listingsPanel.height + 1, width - 30, 100).setFullBackground(getTexture("panels"), 0, 0, 175, 36));
        pokeListingsPanel.addControl(new GuiIconButtonExtended("all_poke_listings", pokeListingsPanel.width - 30, pokeListingsPanel.height - 30, 16, 16, () -> GuiHandler.openGui("gts.poke_listings", new NBTTagCompound()))
                .setIcon(getTexture("icons"), 0, 0, 16, 16, true, true, false)
                .setCustomTooltip(I18n.func_135052_a("gts.all_poke_listings")));
        pokeListingsPanel.addControl(new GuiIconButtonExtended("add_listings", pokeListingsPanel.width - 30,  pokeListingsPanel.height - 30 - 20, 16, 16, () -> GuiHandler.openGui("gts.sell_pokemon", new NBTTagCompound()))
                .setIcon(getTexture("icons"), 48, 0, 16, 16, true, true, false)
                .setCustomTooltip(I18n.func_135052_a("gts.add_poke_listing")));

        //Notification Setting Buttons

        addControl(notifSettingsButtonListings = new GuiIconButtonExtended("notif_setting_item_listings", 40, height - 30, 16, 16,
                ()->{
                    // The button's enabled flag itself holds the setting, so the click flips it
                    // first and then sends and displays that new value.
                    notifSettingsButtonListings.enabled = !notifSettingsButtonListings.enabled;
                    sendNotifSettings(NotificationManager.NotificationType.NEW_LISTING,notifSettingsButtonListings.enabled );
                    updateNotifButtons();
                })
                .setIcon(getTexture("icons"), 32, 224, 16,16, false, true, false)
                .setAlwaysInteractable());

        // Same toggle for Pokémon listing notifications; the three toggles sit at x 22, 40 and 58
        // along the bottom edge.
        addControl(notifSettingsButtonPokeListings = new GuiIconButtonExtended("notif_setting_poke_listings", 22, height - 30, 16, 16,
                ()->{
                    notifSettingsButtonPokeListings.enabled = !notifSettingsButtonPokeListings.enabled;
                    sendNotifSettings(NotificationManager.NotificationType.NEW_POKE_LISTING,notifSettingsButtonPokeListings.enabled );
                    updateNotifButtons();
                })
                .setIcon(getTexture("icons"), 0, 224, 16,16, false, true, false)
                .setAlwaysInteractable());

        addControl(notifSettingsButtonAds = new GuiIconButtonExtended("notif_setting_ads", 58, height - 30, 16, 16,
                ()->{
                    notifSettingsButtonAds.enabled = !notifSettingsButtonAds.enabled;
                    sendNotifSettings(NotificationManager.NotificationType.NEW_AD,notifSettingsButtonAds.enabled );
                    updateNotifButtons();
                })
                .setIcon(getTexture("icons"), 64, 224, 16,16, false, true, false)
                .setAlwaysInteractable());





        adsPanel.addControl(new GuiIconButtonExtended("place_ad", adsPanel.width - 30, adsPanel.height - 30, 16, 16, () -> GuiHandler.openGui("gts.place_ad", new NBTTagCompound()))
        .setIcon(getTexture("icons"), 48, 0, 16, 16, true, true, false)
                .setCustomTooltip(I18n.func_135052_a("gts.place_ad")));
    }

    private void updateNotifButtons() {
        // Each tooltip names its notification type and shows enabled or disabled from the button's
        // current flag.
        notifSettingsButtonListings.setCustomTooltip(I18n.func_135052_a("gts.notif.setting.new_listing",
                notifSettingsButtonListings.enabled ? I18n.func_135052_a("gts.enabled") : I18n.func_135052_a("gts.disabled")));

        notifSettingsButtonPokeListings.setCustomTooltip(I18n.func_135052_a("gts.notif.setting.new_poke_listings",
                notifSettingsButtonPokeListings.enabled ? I18n.func_135052_a("gts.enabled") : I18n.func_135052_a("gts.disabled")));

        notifSettingsButtonAds.setCustomTooltip(I18n.func_135052_a("gts.notif.setting.new_ad",
                notifSettingsButtonAds.enabled ? I18n.func_135052_a("gts.enabled") : I18n.func_135052_a("gts.disabled")));
    }

    /**
     * Read by GUIMainContainer, which turns the type name back into the enum with valueOf.
     */
    private void sendNotifSettings(NotificationManager.NotificationType type, boolean enabled) {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("action", "notif_settings");
        nbt.func_74778_a("type", type.name());
        nbt.func_74757_a("enabled", enabled);
        sendPacketToServer(nbt);
    }

    @Override
    public void receiveContainerPacket(NBTTagCompound nbt) {
        super.receiveContainerPacket(nbt);

        // The branches are exclusive, so each packet is expected to carry only one of these keys;
        // GUIMainContainer sends each kind in its own packet.
        if (nbt.func_74764_b("listings")) {
            List<Listing> listings = NBTTools.NBT2Listings(nbt);
            // i counts only cards added, since an invalid card undoes its increment and the next
            // valid card takes its slot; with valid, invalid, valid cards the two shown sit at x
            // 10 and 65.
            int i = 0;
            for (Listing listing : listings) {
                ItemListingCardControl listingCard = new ItemListingCardControl(listing, 10 + 55 * i, 10, 46, 45, EnumListingType.MINI, listingsPanel);
                if (listingCard.isValid()) listingsPanel.addControl(listingCard);
                else i--;
                i++;
            }



        } else if (nbt.func_74764_b("poke_listings")) {
            List<PokeListing> listings = NBTTools.NBT2PokeListings(nbt);
            int i = 0;
            for (PokeListing listing : listings) {
                // Pokémon cards are 85 pixels apart, so the second shown card sits at x 95.
                PokeListingCardControl listingCard = new PokeListingCardControl(listing, null, 10 + 85 * i, 10, EnumListingType.MINI);
                if (listingCard.isValid()) pokeListingsPanel.addControl(listingCard);
                else i--;
                i++;
            }

        } else if (nbt.func_74764_b("ads")) {
            List<Ad> ads = NBTTools.NBT2Ads(nbt);
            int i = 0;
            for (Ad ad : ads) {
                // Ads are 30 pixels apart, and the admin flag is passed on to each ad control.
                GuiAdControl adControl = new GuiAdControl(ad, 10 + 30 * i, 7, isAdmin);
                if (adControl.isValid()) adsPanel.addControl(adControl);
                else i--;
                i++;
            }
        } else if (nbt.func_74764_b("notif_settings")) {
            // The numbered keys map to item listings, Pokémon listings and ads in that order, as
            // written by GUIMainContainer.sendNotifSettings.
            notifSettingsButtonListings.enabled = nbt.func_74767_n("notif_enabled1");
            notifSettingsButtonPokeListings.enabled = nbt.func_74767_n("notif_enabled2");
            notifSettingsButtonAds.enabled = nbt.func_74767_n("notif_enabled3");
            // Setting the flags directly skips the click handlers, so the tooltips must be
            // rewritten here.
            updateNotifButtons();
        }


    }

    public void removeAd(Ad ad) {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("action", "remove_ad");
        nbt.func_74768_a("id", ad.getId());
        sendPacketToServer(nbt);
        // The menu is reopened after the request instead of removing the ad's control from the
        // panel here.
        reopenGui();
    }
}
