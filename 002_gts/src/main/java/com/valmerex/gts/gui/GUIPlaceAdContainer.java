/*
 * Handles the server side of placing an ad, reacting only to packets whose "action" is "place_ad".
 * It reads the category index, day count and text, checks them against the config limits and the
 * player's bank balance, builds an Ad that expires that many days from now, and then asks
 * PermissionManager for approval. Storing, charging, notifying and the green status message happen
 * in that order, and only after the store call succeeds. Every other outcome ends with the
 * "something_went_wrong" status, except a permission refusal, which returns with no message.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.GTSMod;
import com.valmerex.gts.core.Ad;
import com.valmerex.gts.core.BankAccountManager;
import com.valmerex.gts.core.NotificationManager;
import com.valmerex.gts.core.PermissionManager;
import com.valmerex.gts.core.storage.GTSDataStorage;
import com.valmerex.gts.util.AdCategory;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;

import java.time.LocalDateTime;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public class GUIPlaceAdContainer extends GUICoreContainer {
    public GUIPlaceAdContainer(EntityPlayer player) {
        super(player);
    }

    @Override
    public void onPacketReceive(NBTTagCompound nbt) {
        super.onPacketReceive(nbt);
        // Only the server instance acts, so a client-side copy of this container never charges or
        // stores anything.
        if (!isRemote() && nbt.func_74764_b("action") && nbt.func_74779_i("action").equals("place_ad")) {
            try {
                // An index outside the enum's range throws here; the catch below turns that into
                // the generic error message.
                AdCategory category = AdCategory.values()[nbt.func_74762_e("category")];
                int days = nbt.func_74762_e("days");
                String text = nbt.func_74779_i("text");
                // The total cost grows with the days requested; for example, 10 per day for 3 days
                // gives 30, and the balance must cover it.
                int price = GTSMod.CONFIG.AD_COST_PER_DAY * days;
                if (
                        !text.isEmpty()
                                && text.length() <= GTSMod.CONFIG.MAX_AD_TEXT_LENGTH
                                && days > 0
                                && days <= GTSMod.CONFIG.MAX_AD_DAYS
                                && BankAccountManager.getBalance(player.func_110124_au()) >= price
                ) {
                    Ad ad = new Ad(player, category, text, LocalDateTime.now().plusDays(days));
                    // A refusal returns early and skips the status message at the end.
                    if (!PermissionManager.INSTANCE.canPlace(ad, player)) return;
                    // The charge comes only after storage accepts the ad, so a failed store never
                    // takes the player's money.
                    if (ad.isValid() && GTSDataStorage.JSON.putAd(ad)) {
                        BankAccountManager.chargePlayer(player.func_110124_au(), price);
                        NotificationManager.newAd(ad, (EntityPlayerMP) player);
                        sendStatusMessage("ad_placed", ChatFormatting.GREEN);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when validation fails, when the ad is invalid or not stored, or after an
            // exception.
            sendStatusMessage("something_went_wrong", ChatFormatting.DARK_RED);
        }
    }
}
