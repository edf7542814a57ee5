/*
 * Provides the shared client-side frame for the GTS menus: a 400x276 textured window with a title,
 * a close button, an optional back button and a balance label. A static list of screen ids acts as
 * a navigation stack shared by every instance. Constructing a screen pushes its id, backGui pops
 * it and reopens the new top through GuiHandler, and closeGui empties the stack. Server packets
 * reaching receiveContainerPacket either raise a toast for a status message or store the balance
 * and admin flag, which onTick shows each tick. Static helpers format expiry and elapsed times,
 * shorten prices and build texture locations under the gts domain.
 */
package com.valmerex.gts.gui;

import com.valmerex.gts.gui.controls.GuiIconButtonExtended;
import com.valmerex.gts.gui.controls.GuiLabelResizable;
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
public class GUICore extends SubGui {

    /**
     * Navigation stack of screen ids, shared by all screens; the last entry is the screen
     * currently shown and the first is the one the chain started from.
     */
    private static final ArrayList<String> lastOpenedGUIs = new ArrayList<>();
    private final String id;
    /**
     * Last balance sent by the server in an info packet; until the first such packet arrives it
     * stays 0, and onTick and canPlayerAfford work from that value.
     */
    protected int playerBalance;
    protected boolean isAdmin;
    private GuiLabelResizable balanceLabel;

    public GUICore(String id) {
        super(400, 276);
        // Pushes the id only when it differs from the top, so reopening the current screen through
        // backGui or reopenGui does not add a second copy of it.
        if (lastOpenedGUIs.isEmpty() || !lastOpenedGUIs.get(lastOpenedGUIs.size() - 1).equals(id))
            lastOpenedGUIs.add(id);
        borderWidth = 0;
        marginWidth = 0;
        this.id = id;

        // Stretches the 256x256 region of the background texture over the window, with empty
        // display styles for the remaining style slots.
        style = new Style("menu", new TextureStretchDisplayStyle(getTexture("background"), 0, 0, 256, 256), DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay);
    }

    public void createControls() {
        controls.add(new GuiLabelResizable(I18n.func_135052_a(id), this, 4, 1f));
        controls.add(new GuiIconButtonExtended("close", 380, 4, 10, 10, this::closeGui)
                .setIcon(new TextureStretchDisplayStyle(getTexture("icons"), 160, 32, 16, 16))
                .setCustomTooltip(I18n.func_135052_a("gui.close")));
        // The back button appears only when the stack holds more than one id and this screen's id
        // is not the first entry; a screen whose id matches the first entry never gets one, even
        // if it was pushed again later.
        if (lastOpenedGUIs.size() > 1 && !lastOpenedGUIs.get(0).equals(id))
            controls.add(new GuiIconButtonExtended("back", 10, 4, 10, 10, this::backGui)
                    .setIcon(new TextureStretchDisplayStyle(getTexture("icons"), 0, 32, 16, 16))
                    .setCustomTooltip(I18n.func_135052_a("gui.back")));
        // Starts with an empty caption; onTick fills it with the formatted balance.
        controls.add(balanceLabel = new GuiLabelResizable("", 300, 4, 0.750f));
    }

    @Override
    public void closeGui() {
        super.closeGui();
        // Clearing after closing means the next screen opened starts a fresh chain with no back
        // button.
        lastOpenedGUIs.clear();
    }

    protected void backGui() {
        if (lastOpenedGUIs.size() > 1) {
            // Drops the current screen, then opens the one beneath it with an empty tag; that
            // screen's constructor finds its own id on top and does not push it again.
            lastOpenedGUIs.remove(lastOpenedGUIs.size() - 1);
            GuiHandler.openGui(lastOpenedGUIs.get(lastOpenedGUIs.size() - 1), new NBTTagCompound());
        }
    }

    protected void reopenGui() {
        // Reopens the top screen without popping, and the constructor's duplicate check keeps the
        // stack size unchanged. Needs at least one entry: on an empty stack, for instance after
        // closeGui, the get call throws IndexOutOfBoundsException.
        GuiHandler.openGui(lastOpenedGUIs.get(lastOpenedGUIs.size() - 1), new NBTTagCompound());
    }

    @Override
    public void onTick() {
        super.onTick();
        // Child controls get their tick from here, then the balance caption is rebuilt from
        // playerBalance, so a new info packet shows up on the next tick.
        controls.forEach(CoreControl::onTick);
        balanceLabel.setCaption(I18n.func_135052_a("gui.balance", formatPrice(playerBalance)));
    }

    public void receiveContainerPacket(NBTTagCompound nbt) {
        // Packets without an action key, or with any other action, are ignored here; subclasses
        // such as the listings screen look at further keys after calling this.
        if (nbt.func_74764_b("action")) {
            if (nbt.func_74779_i("action").equals("status")) {
                receiveStatusMessage(nbt);
            } else if (nbt.func_74779_i("action").equals("info")) {
                playerBalance = nbt.func_74762_e("balance");
                isAdmin = nbt.func_74767_n("isAdmin");
            }
        }
    }

    private void receiveStatusMessage(NBTTagCompound nbt) {
        String message = nbt.func_74779_i("message");
        String color = nbt.func_74779_i("color");
        // The color is one formatting character sent by the server; prefixing it with the section
        // sign forms a Minecraft formatting code that colors the translated gts.status.<message>
        // text.
        String status = "§" + color + I18n.func_135052_a("gts.status." + message);
        // Shows the status as a toast titled with the translated gts.name key rather than as a
        // chat line.
        mc.func_193033_an().func_192988_a(new SystemToast(SystemToast.Type.TUTORIAL_HINT, new TextComponentString(I18n.func_135052_a("gts.name")), new TextComponentString(status)));
    }

    /**
     * Only sends a request; the container looks the listing up and opens the buy screen, or
     * answers with a status message if it cannot find it.
     */
    public void openBuyItemScreen(int id) {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("action", "open_buy_screen");
        nbt.func_74768_a("listing_id", id);
        sendPacketToServer(nbt);
    }

    /**
     * Returns the time left until dateTime as whole days plus either hours or, when under one
     * hour, minutes, wrapped in the gts.expire text; a time already past gives <EXPIRED>.
     */
    public static String formatEndDate(LocalDateTime dateTime) {
        if (dateTime == null)
            return "<ERROR>";
        LocalDateTime now = LocalDateTime.now();
        if (dateTime.isBefore(now))
            return "<EXPIRED>";
        long days = dateTime.toLocalDate().toEpochDay() - now.toLocalDate().toEpochDay();
        // Holds the nanosecond difference between the two times of day until it is reduced to
        // seconds below.
        long hours = dateTime.toLocalTime().toNanoOfDay() - now.toLocalTime().toNanoOfDay();
        // An end time of day earlier than now leaves the last calendar day short of a full day.
        if (hours < 0) {
            days--;
            hours += 86_400_000_000_000L;
        }
        // nanoseconds to seconds
        hours /= 1_000_000_000L;
        // Example: 3 h 20 min left gives 12,000 seconds, 200 minutes and 3 hours; because the hour
        // count is nonzero, only hours are shown, so minutes never appear next to hours.
        int minutes = (int) (hours / 60);
        hours = minutes / 60;

        String s = "";

        if (days > 0) {
            s += days + I18n.func_135052_a("gts.datetime.day") + " ";
        }
        if (hours > 0) {
            // Hours is already below 24 here because the time-of-day difference is less than one
            // day.
            s += hours % 24 + I18n.func_135052_a("gts.datetime.hour") + " ";
        } else if (minutes > 0) {
            s += minutes + I18n.func_135052_a("gts.datetime.minute") + " ";
        }
        // Strips the trailing space; with under one minute left s stays empty and gts.expire
        // receives an empty string.
        if (!s.isEmpty())
            s = s.substring(0, s.length() - 1);
        return I18n.func_135052_a("gts.expire", s);
    }

    /**
     * Mirrors formatEndDate for past times: whole days plus hours or minutes wrapped in gts.ago,
     * gts.now when under a minute, and <WTF> for a time still in the future.
     */
    public static String formatAgoDate(LocalDateTime beforeDate) {
        if (beforeDate == null)
            return "<ERROR>";
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(beforeDate))
            return "<WTF>";
        long days = now.toLocalDate().toEpochDay() - beforeDate.toLocalDate().toEpochDay();

        // Example: 23:00 yesterday seen at 01:00 gives one day and -79,200 seconds, which the
        // block below turns into zero days and 7,200 seconds, shown as 2 hours.
        int seconds = now.toLocalTime().toSecondOfDay() - beforeDate.toLocalTime().toSecondOfDay();
        // A time of day later than now leaves the first calendar day short of a full day.
        if (seconds < 0) {
            days--;
            seconds += 86_400;
        }
        int minutes = seconds / 60;
        int hours = minutes / 60;

        String s = "";

        if (days > 0) {
            s += days + I18n.func_135052_a("gts.datetime.day") + " ";
        }
        if (hours > 0) {
            s += hours % 24 + I18n.func_135052_a("gts.datetime.hour") + " ";
        } else if (minutes > 0) {
            s += minutes + I18n.func_135052_a("gts.datetime.minute") + " ";
        }
        // With no whole day and under one minute no part was added, so the text falls back to
        // gts.now.
        if (s.isEmpty()) {
            return I18n.func_135052_a("gts.now");
        }
        s = s.substring(0, s.length() - 1);
        return I18n.func_135052_a("gts.ago", s);
    }

    /**
     * Shortens by digit count and truncates rather than rounds: 123,456 gives 123k, 1,999,999
     * gives 1m and 45,678,901 gives 45m, while numbers of five digits or fewer print in full. A
     * dollar sign is appended in every case.
     */
    public static String formatPrice(int price) {
        String p = String.valueOf(price);
        if (p.length() == 6) {
            p = p.substring(0, 3) + "k";
        } else if (p.length() == 7) {
            p = p.substring(0, 1) + "m";
        } else if (p.length() == 8) {
            p = p.substring(0, 2) + "m";
        } else if (p.length() == 9) {
            p = p.substring(0, 3) + "m";
        } else if (p.length() == 10) {
            p = p.substring(0, 1) + "b";
        } else if (p.length() == 11) {
            p = p.substring(0, 2) + "b";
        } else if (p.length() == 12) {
            p = p.substring(0, 3) + "b";
        }
        return p + "$";
    }

    public static ResourceLocation getTexture(String name) {
        // Resolves to gts:textures/gui/<name>.png, so each texture name used by the screens maps
        // to a file in that folder.
        return new ResourceLocation("gts", "textures/gui/" + name + ".png");
    }

    public boolean canPlayerAfford(int price){
        // Only as current as the last info packet from the server.
        return playerBalance >= price;
    }

}
