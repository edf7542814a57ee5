/*
 * Drives the server side of the main menu. On open it sends the first item listings, Pokémon
 * listings, ads and the player's notification settings as four separate packets, which GUIMain
 * sorts into its panels by key. It applies notification toggles sent by the client and disables an
 * ad on request when the player owns it or is an admin.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.core.Ad;
import com.valmerex.gts.core.NotificationManager;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.util.NBTTools;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public class GUIMainContainer extends GUICoreContainer {

    public GUIMainContainer(EntityPlayer player) { super(player); }

    @Override
    public void onOpened() {
        super.onOpened();
        if (!isRemote()) {
            // Six item listings and four Pokémon listings fill the mini card rows; each kind needs
            // its own packet because the client handles only one key per packet.
            sendNBTToGui(NBTTools.Listings2NBT(GTSDataStorage.JSON.getListings(0, 6)));
            sendNBTToGui(NBTTools.PokeListings2NBT(GTSDataStorage.JSON.getPokeListings(0, 4)));
            sendNBTToGui(NBTTools.Ads2NBT(GTSDataStorage.JSON.getAds(11)));
            sendNotifSettings();
        }
    }

    @Override
    public void onPacketReceive(NBTTagCompound nbt) {
        super.onPacketReceive(nbt);
        if (!isRemote() && nbt.func_74764_b("action")) {
            if (nbt.func_74779_i("action").equals("notif_settings")) {
               receiveNotifSettings(nbt);
            }else if(nbt.func_74779_i("action").equals("remove_ad")){
                int id = nbt.func_74762_e("id");
                Ad ad = GTSDataStorage.JSON.getAd(id);
                // Either owning the ad or being an admin is enough to disable it.
                if(ad.isOwner(player) || isAdmin()){
                    GTSDataStorage.JSON.disableAd(id);
                }
            }

        }
    }

    private void receiveNotifSettings(NBTTagCompound nbt) {
        try {
            // An unknown type name makes valueOf throw, and the catch reports a generic error to
            // the player.
            NotificationManager.setNotificationEnabled((EntityPlayerMP) getPlayer(), NotificationManager.NotificationType.valueOf(nbt.func_74779_i("type")), nbt.func_74767_n("enabled"));
        } catch (Exception e) {
            e.printStackTrace();
            sendStatusMessage("something_went_wrong", ChatFormatting.DARK_RED);
        }
    }

    private void sendNotifSettings() {
        NBTTagCompound nbt = new NBTTagCompound();
        // This marker selects the settings branch on the client; the three numbered flags follow
        // NEW_LISTING, NEW_POKE_LISTING, NEW_AD order.
        nbt.func_74757_a("notif_settings", true);
        nbt.func_74757_a("notif_enabled1", GTSDataStorage.JSON.isNotificationEnabled((EntityPlayerMP) getPlayer(), NotificationManager.NotificationType.NEW_LISTING));
        nbt.func_74757_a("notif_enabled2", GTSDataStorage.JSON.isNotificationEnabled((EntityPlayerMP) getPlayer(), NotificationManager.NotificationType.NEW_POKE_LISTING));
        nbt.func_74757_a("notif_enabled3", GTSDataStorage.JSON.isNotificationEnabled((EntityPlayerMP) getPlayer(), NotificationManager.NotificationType.NEW_AD));
        sendNBTToGui(nbt);
    }
}
