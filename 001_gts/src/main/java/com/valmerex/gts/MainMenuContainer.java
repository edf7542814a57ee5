/*
 * Server side of the main menu. On open, it sends four separate packets: a preview of the first
 * item listings, the first four Pokémon listings, the ads, and the player's three notification
 * flags. It also handles two client actions: changing one notification setting, and disabling an
 * ad.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.NotificationManager;
import com.valmerex.gts.core.NotificationManager.NotificationType;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.util.NBTTools;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public class MainMenuContainer extends BaseContainer {

    public MainMenuContainer(EntityPlayer player) {
        super(player);
    }

    @Override
    public void onOpened() {
        super.onOpened();
        if(!isRemote()) {
            sendNBTToGui(NBTTools.Listings2NBT(GTSDataStorage.JSON.getListings(0, ItemListingsContainer.PREVIEW_LISTINGS_COUNT)));
            sendNBTToGui(NBTTools.PokeListings2NBT(GTSDataStorage.JSON.getPokeListings(0, 4)));
            // Each kind of data goes in its own packet, so the GUI handles each in a separate
            // branch.
            sendNBTToGui(NBTTools.Ads2NBT(GTSDataStorage.JSON.getAds(11)));
            sendNotificationStatus();
        }
    }

    @Override
    public void onPacketReceive(NBTTagCompound nbt) {
        super.onPacketReceive(nbt);
        if(!isRemote()) {
            if (nbt.func_74764_b("action")) {
                if(nbt.func_74779_i("action").equals("notif_settings")){
                    handleNotificationSetting(nbt);
                }else if(nbt.func_74779_i("action").equals("remove_ad")) {
                    int id = nbt.func_74762_e("id");
                    // Only the ad's owner or an admin may disable it; any other request is ignored
                    // without a reply.
                    if(GTSDataStorage.JSON.getAd(id).isOwner(player) || isPlayerAdmin())
                        GTSDataStorage.JSON.disableAd(id);
                }
            }
        }
    }

    private void handleNotificationSetting(NBTTagCompound nbt) {
        try{
            // valueOf throws on a type name the server enum lacks, and that error is caught and
            // reported with the failure status.
            NotificationManager.setNotificationEnabled((EntityPlayerMP) this.getPlayer(), NotificationType.valueOf(nbt.func_74779_i("type")), nbt.func_74767_n("enabled"));
        }catch (Exception e){
            e.printStackTrace();
            sendStatus("something_went_wrong", ChatFormatting.DARK_RED);
        }
    }

    private void sendNotificationStatus() {
        NBTTagCompound nbt = new NBTTagCompound();
        // This flag marks the packet for the GUI's notification branch. The numbered keys map 1, 2
        // and 3 to new listings, new Pokémon listings and new ads, and the GUI reads them in that
        // order.
        nbt.func_74757_a("notif_settings", true);
        nbt.func_74757_a("notif_enabled1", GTSDataStorage.JSON.isNotificationEnabled((EntityPlayerMP) this.getPlayer(), NotificationType.NEW_LISTING));
        nbt.func_74757_a("notif_enabled2", GTSDataStorage.JSON.isNotificationEnabled((EntityPlayerMP) this.getPlayer(), NotificationType.NEW_POKE_LISTING));
        nbt.func_74757_a("notif_enabled3", GTSDataStorage.JSON.isNotificationEnabled((EntityPlayerMP) this.getPlayer(), NotificationType.NEW_AD));
        sendNBTToGui(nbt);
    }
}
