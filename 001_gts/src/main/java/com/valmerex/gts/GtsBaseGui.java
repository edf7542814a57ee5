/*
 * Base screen for the GTS menus: it sizes and skins the window, adds a title, a close button, an
 * optional back button and a balance label, and keeps a static history of screen names that every
 * instance shares. Each constructor pushes its name onto that history, goBack and reopenCurrent
 * reopen screens by name through GuiHandler, and closeGui empties it. Server packets arrive
 * through receiveContainerPacket, which either shows a status toast or stores the balance and
 * admin flag that onTick renders.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.CoreControl;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.container.SubGui;
import com.creativemd.creativecore.common.gui.opener.GuiHandler;

import java.time.LocalDateTime;
import java.util.ArrayList;

import net.minecraft.client.gui.toasts.SystemToast;
import net.minecraft.client.resources.I18n;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class GtsBaseGui extends SubGui {
    // Names of the opened guis, used by the back button
    private static final ArrayList guiStack = new ArrayList();
    private final String guiId;
    protected int balance;
    protected boolean isAdmin;
    private ScaledLabel balanceLabel;

    public GtsBaseGui(String name) {
        super(400, 276);
        // A name equal to the current top is not pushed again, so reopening the same screen keeps
        // a single entry. A name found further down is still pushed.
        if (guiStack.isEmpty() || !((String) guiStack.get(guiStack.size() - 1)).equals(name)) {
            guiStack.add(name);
        }
        borderWidth = 0;
        marginWidth = 0;
        guiId = name;
        style = new Style("menu", new TextureStretchDisplayStyle(getTexture("background"), 0, 0, 256, 256), DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay);

    }

    public void createControls() {
        controls.add(new ScaledLabel(I18n.func_135052_a(guiId), this, 4, 1.0F));
        controls.add(new StyledButton("close", 380, 4, 10, 10, this::closeGui).setNormalStyle(
                new TextureStretchDisplayStyle(getTexture("icons"), 160, 32, 16, 16)).setCustomTooltip(I18n.func_135052_a("gui.close")));
        // The back button appears only when there is an earlier screen and the bottom entry is not
        // this screen, so the first screen of a session never gets one.
        if (guiStack.size() > 1 && !((String) guiStack.get(0)).equals(guiId)) {
            controls.add(new StyledButton("back", 10, 4, 10, 10, this::goBack).setNormalStyle(
                    new TextureStretchDisplayStyle(getTexture("icons"), 0, 32, 16, 16)).setCustomTooltip(I18n.func_135052_a("gui.back")));
        }
        // The label starts empty and onTick fills it, so createControls must run before the first
        // tick or balanceLabel is still null there.
        balanceLabel = new ScaledLabel("", 300, 4, 0.75f);
        controls.add(balanceLabel);
    }

    @Override
    public void closeGui() {
        super.closeGui();
        guiStack.clear();
    }

    protected void goBack() {
        if (guiStack.size() > 1) {
            // This screen's entry is dropped and the one below is opened by name with an empty
            // tag. That screen's constructor finds its name already on top and does not push it
            // again. With one entry, nothing happens.
            guiStack.remove(guiStack.size() - 1);
            GuiHandler.openGui((String) guiStack.get(guiStack.size() - 1), new NBTTagCompound());
        }
    }

    protected void reopenCurrent() {
        // Needs a non-empty history. The top entry is reopened and, since it is already on top, it
        // is not duplicated.
        GuiHandler.openGui((String) guiStack.get(guiStack.size() - 1), new NBTTagCompound());
    }

    @Override
    public void onTick() {
        super.onTick();
        controls.forEach(CoreControl::onTick);
        // Rebuilt on each tick from balance, so a value stored by an info packet appears on the
        // next tick.
        balanceLabel.setCaption(I18n.func_135052_a("gui.balance", formatPrice(balance)));
    }

    public void receiveContainerPacket(NBTTagCompound nbt) {
        if (nbt.func_74764_b("action")) {
            if (nbt.func_74779_i("action").equals("status")) {
                showStatusToast(nbt);
            } else if (nbt.func_74779_i("action").equals("info")) {
                this.balance = nbt.func_74762_e("balance");
                this.isAdmin = nbt.func_74767_n("isAdmin");
            }
        }
    }

    private void showStatusToast(NBTTagCompound nbt) {
        String msgId = nbt.func_74779_i("message");
        String color = nbt.func_74779_i("color");
        // The section sign plus the colour code from the packet forms a formatting code in front
        // of the localised gts.status message.
        String msg = "\u00A7" + color + I18n.func_135052_a("gts.status." + msgId);
        mc.func_193033_an().func_192988_a(new SystemToast(SystemToast.Type.TUTORIAL_HINT,
                new TextComponentString(I18n.func_135052_a("gts.name")),
                new TextComponentString(msg)));
    }

    public static String formatExpiry(LocalDateTime time) {
        if (time == null) return "<ERROR>";
        LocalDateTime now = LocalDateTime.now();
        if (time.isBefore(now)) return "<EXPIRED>";
        // Whole days are counted by calendar date, and the rest comes from the time-of-day
        // difference in whole seconds, floored. A negative rest borrows one day. For example, an
        // expiry 30 days ahead at a time of day 2 seconds before now gives 30 days and -2 seconds,
        // borrowed to 29 days and 86398 seconds, that is 1439 minutes and 23 hours.
        long d = time.toLocalDate().toEpochDay() - now.toLocalDate().toEpochDay();
        long seconds = Math.floorDiv(time.toLocalTime().toNanoOfDay() - now.toLocalTime().toNanoOfDay(), 1000000000L);
        if (seconds < 0) {
            d--;
            seconds += 86400;
        }
        int m = (int) (seconds / 60);
        long h = m / 60;
        String s = "";
        if (d > 0) {
            s += d + I18n.func_135052_a("gts.datetime.day") + " ";
        }
        if (h > 0) {
            s += h % 24 + I18n.func_135052_a("gts.datetime.hour") + " ";
        } else if (m > 0 || s.isEmpty()) {
            s += m + I18n.func_135052_a("gts.datetime.minute") + " ";
        }
        s = s.substring(0, s.length() - 1);
        return I18n.func_135052_a("gts.expire", s);
    }

    public static String formatAgo(LocalDateTime time) {
        if (time == null) return "<ERROR>";
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(time)) return "<WTF>";
        long d = now.toLocalDate().toEpochDay() - time.toLocalDate().toEpochDay();
        // Unlike formatExpiry, this uses whole seconds of the day. Bought yesterday at one minute
        // later in the day than now gives 1 day and -60 seconds, borrowed to 0 days and 86340
        // seconds, which is 23 hours.
        long seconds = now.toLocalTime().toSecondOfDay() - time.toLocalTime().toSecondOfDay();
        if (seconds < 0) {
            d--;
            seconds += 86400;
        }
        long m = seconds / 60;
        long h = m / 60;
        String s = "";
        if (d > 0) {
            s += d + I18n.func_135052_a("gts.datetime.day") + " ";
        }
        if (h > 0) {
            s += h % 24 + I18n.func_135052_a("gts.datetime.hour") + " ";
        } else if (m > 0) {
            s += m + I18n.func_135052_a("gts.datetime.minute") + " ";
        }
        if (s.isEmpty()) {
            return I18n.func_135052_a("gts.now");
        }
        s = s.substring(0, s.length() - 1);
        return I18n.func_135052_a("gts.ago", s);
    }

    public static String formatPrice(int price) {
        String s = String.valueOf(price);
        // Numbers of six to twelve characters keep their leading digits and take a k, m or b
        // suffix: 123456 becomes 123k, 1234567 becomes 1m and 12345678 becomes 12m. Shorter
        // numbers such as 30000 stay whole.
        if (s.length() == 6) s = s.substring(0, 3) + "k";
        else if (s.length() == 7) s = s.substring(0, 1) + "m";
        else if (s.length() == 8) s = s.substring(0, 2) + "m";
        else if (s.length() == 9) s = s.substring(0, 3) + "m";
        else if (s.length() == 10) s = s.substring(0, 1) + "b";
        else if (s.length() == 11) s = s.substring(0, 2) + "b";
        else if (s.length() == 12) s = s.substring(0, 3) + "b";
        s += "$";
        return s;
    }

    public static ResourceLocation getTexture(String texture) {
        return new ResourceLocation("gts", "textures/gui/" + texture + ".png");
    }

    public void openBuyScreen(int listingId) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("action", "open_buy_screen");
        tag.func_74768_a("listing_id", listingId);
        sendPacketToServer(tag);
    }

    public boolean hasBalanceAtLeast(int amount) {
        // Compares against the balance last received in an info packet, not a fresh value.
        return balance >= amount;
    }

}
