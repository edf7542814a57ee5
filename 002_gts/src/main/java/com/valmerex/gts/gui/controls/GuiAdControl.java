/*
 * Shows one Ad as a slot holding its category's item, with a tooltip built from the ad text,
 * owner, expiry and action hints. A left-shift click by an admin or the ad's owner asks the
 * grandparent GUIMain to remove the ad. Any other click opens the chat screen with a mail command
 * to the owner already typed in. isValid and isOwnerOnline let callers filter or mark ads;
 * isOwnerOnline works by scanning the client's player list for the owner's name.
 */
package com.valmerex.gts.gui.controls;

import com.valmerex.gts.core.Ad;
import com.valmerex.gts.gui.GUICore;
import com.valmerex.gts.gui.GUIMain;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.utils.mc.ChatFormatting;

import java.util.ArrayList;

import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;

public class GuiAdControl extends GuiSlotDecoration {

    private final Ad ad;
    /**
     * Assigned only after the tooltip is built, so the constructor reads its isAdmin parameter,
     * not this field, when deciding whether to show the remove hint.
     */
    private boolean isAdmin;

    public GuiAdControl(Ad ad, int x, int y, boolean isAdmin) {
        super("ad", x, y, 22, (22), new ItemStack(ad.getCategory().getItem()), ItemStack.field_190927_a);
        this.ad = ad;
        setStyle(new Style("slot", DisplayStyle.emptyDisplay, new TextureStretchDisplayStyle(GUICore.getTexture("cards"), 164, 0, 26, 26),
                new TextureStretchDisplayStyle(GUICore.getTexture("cards"), 164, 0, 26, 26), DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay));
        // The ad text is wrapped at 150 pixels into several lines, and the blank entries added
        // below separate the tooltip sections.
        ArrayList<String> lines = new ArrayList<>(font.func_78271_c(ad.getText(), 150));
        lines.add("");
        if (!ad.isOwner(mc.field_71439_g))
            lines.add((I18n.func_135052_a("gts.ad.by", ad.getOwner())));
        lines.add(ChatFormatting.GRAY + GUICore.formatEndDate(ad.getExpiresOn()));
        lines.add("");
        lines.add(I18n.func_135052_a("gts.ad.send_msg"));
        // Same condition mousePressed uses to allow removal, so the remove hint appears exactly
        // when a shift-click would remove the ad.
        if (isAdmin || ad.isOwner(mc.field_71439_g)) {
            lines.add("");
            lines.add(I18n.func_135052_a("gts.ad.remove"));
        }
        setCustomTooltip(lines.toArray(new String[0]));
        this.isAdmin = isAdmin;
    }

    @Override
    public boolean mousePressed(int x, int y, int button) {
        if ((isAdmin || ad.isOwner(mc.field_71439_g)) && Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {
            ((GUIMain)getParent().getParent()).removeAd(this.ad);
            return true;
        } else {
            // The trailing space leaves the cursor ready for the message body; an owner named Bob
            // gives "/mail send Bob ".
            mc.func_147108_a(new GuiChat("/mail send " + ad.getOwner() + " "));
            return true;
        }
    }

    public boolean isValid() {
        return ad.isValid();
    }

    public boolean isOwnerOnline() {
        // Names are compared exactly, so case matters; the loop returns false when no entry in the
        // list matches.
        for (NetworkPlayerInfo playerInfo : mc.field_71439_g.field_71174_a.func_175106_d()) {
            if (playerInfo.func_178845_a().getName().equals(ad.getOwner())) {
                return true;
            }
        }
        return false;
    }

}
