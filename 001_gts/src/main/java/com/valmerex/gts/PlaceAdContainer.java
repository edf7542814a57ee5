/*
 * Handles the server side of placing an ad. A "place_ad" packet supplies a category index, a day
 * count and the ad text. These are checked against config limits, the player's balance and
 * permissions, then the ad is stored, and only after that is the player charged and the ad
 * announced. Client-side instances ignore the packet.
 */
package com.valmerex.gts;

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

public class PlaceAdContainer extends BaseContainer {

    public PlaceAdContainer(EntityPlayer player) {
        super(player);
    }

    @Override
    public void onPacketReceive(NBTTagCompound nbt) {
        super.onPacketReceive(nbt);
        if (!isRemote() && nbt.func_74764_b("action")) {
            if (nbt.func_74779_i("action").equals("place_ad")) {
                try {
                    // An index outside AdCategory's range throws here and ends in the catch, which
                    // reports "something_went_wrong".
                    AdCategory category = AdCategory.values()[nbt.func_74762_e("category")];
                    int days = nbt.func_74762_e("days");
                    String text = nbt.func_74779_i("text");

                    // Cost grows linearly with days: 7 days at a per-day cost of 10 gives 70. The
                    // client screen shows the same formula.
                    int cost = GTSMod.CONFIG.AD_COST_PER_DAY * days;

                    if (!text.isEmpty() && text.length() <= GTSMod.CONFIG.MAX_AD_TEXT_LENGTH && days > 0 && days <= GTSMod.CONFIG.MAX_AD_DAYS && BankAccountManager.getBalance(player.func_110124_au()) >= cost) {
                        Ad ad = new Ad(player, category, text, LocalDateTime.now().plusDays(days));

                        // A permission refusal returns without sending any status.
                        if (!PermissionManager.INSTANCE.canPlace(ad, player)) return;

                        // The charge comes only after the ad is stored, so a failed store leaves
                        // the balance untouched. Every failed check falls through to the error
                        // status below.
                        if (ad.isValid() && GTSDataStorage.JSON.putAd(ad)) {
                            BankAccountManager.chargePlayer(player.func_110124_au(), cost);
                            NotificationManager.newAd(ad, (EntityPlayerMP) player);
                            sendStatus("ad_placed", ChatFormatting.GREEN);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                sendStatus("something_went_wrong", ChatFormatting.DARK_RED);
            }
        }
    }
}
