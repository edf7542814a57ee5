/*
 * Shows one advertisement as a 22×22 slot whose icon is the item of the ad's category, with a
 * tooltip built once in the constructor. Clicking the slot does one of two things. An admin or the
 * ad's owner holding left shift removes the ad through the MainMenuGui two parents up. Any other
 * click opens chat prefilled with a mail command to the owner. Two query methods report whether
 * the ad is still valid and whether its owner is in the client's player list.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.Advertisement;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;

public class AdSlot extends DisplaySlot {

    private final Advertisement listing;
    private boolean isAdmin;

    public AdSlot(Advertisement listing, int x, int y, boolean isAdmin) {
        super("ad", x, y, 22, 22, new ItemStack(listing.getCategory().getItem()), ItemStack.field_190927_a);
        this.listing = listing;
        setStyle(new Style("slot", DisplayStyle.emptyDisplay,
                new TextureStretchDisplayStyle(GtsBaseGui.getTexture("cards"),164, 0, 26, 26),
                new TextureStretchDisplayStyle(GtsBaseGui.getTexture("cards"),164, 0, 26, 26),
                DisplayStyle.emptyDisplay,
                DisplayStyle.emptyDisplay));
        // Tooltip order: the ad text split into lines at width 150, a gap, the owner's name unless
        // the local player owns the ad, the grey expiry, a gap, then the message hint.
        List<String> lines = new ArrayList<>(font.func_78271_c(listing.getText(),150));
        lines.add("");
        if (!listing.isOwnedBy(mc.field_71439_g))
            lines.add(I18n.func_135052_a("gts.ad.by", listing.getOwner()));
        lines.add(ChatFormatting.GRAY + GtsBaseGui.formatExpiry(listing.getExpiresOn()));
        lines.add("");
        lines.add(I18n.func_135052_a("gts.ad.send_msg"));

        // Uses the same admin-or-owner test as mousePressed, so the removal hint only appears
        // where shift-click removal works.
        if (isAdmin || listing.isOwnedBy(mc.field_71439_g)) {
            lines.add("");
            lines.add(I18n.func_135052_a("gts.ad.remove"));
        }


        setCustomTooltip(lines.toArray(new String[0]));
        this.isAdmin = isAdmin;
    }

    public boolean mousePressed(int mouseScreenX, int mouseScreenY, int mouseButton) {
        // Without left shift, or for anyone else, the click falls through to the mail chat; both
        // paths report the click as handled.
        if (isAdmin || listing.isOwnedBy(mc.field_71439_g)) {
            if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {
                ((MainMenuGui)getParent().getParent()).removeAd(listing);
                return true;
            }
        }
        mc.func_147108_a(new GuiChat("/mail send " + listing.getOwner() + " "));
        return true;
    }

    public boolean isListingActive() {
        return listing.isValid();
    }

    /**
     * Compares each player-list entry's name with the owner using exact, case-sensitive equals.
     */
    public boolean isSellerOnline() {
        for (NetworkPlayerInfo playerInfo : mc.field_71439_g.field_71174_a.func_175106_d())
            if (playerInfo.func_178845_a().getName().equals(listing.getOwner()))
                return true;
        return false;
    }
}
