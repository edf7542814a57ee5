/* Stand-in for CreativeCore's screen control (host API): position, size, enabled/visible, parent, style and tooltip.
 * Nothing is drawn: renderControl runs the control's own render code so that the texts it draws can be recorded. */
package com.creativemd.creativecore.common.gui;

import java.util.Arrays;
import java.util.List;

import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.container.GuiParent;
import com.creativemd.creativecore.common.gui.event.gui.GuiToolTipEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.Vec3d;

public abstract class GuiControl extends CoreControl {
    public static FontRenderer font = FontRenderer.INSTANCE;
    public Minecraft mc = Minecraft.func_71410_x();
    public int posX;
    public int posY;
    public int width;
    public int height;
    public boolean enabled = true;
    public boolean visible = true;
    public GuiParent parent;
    public Style style = Style.emptyStyle;
    public List<String> customTooltip;
    public int marginWidth = 2;
    public int borderWidth = 1;

    public GuiControl(String name, int x, int y, int width, int height) {
        super(name);
        this.posX = x;
        this.posY = y;
        this.width = width;
        this.height = height;
    }

    public GuiParent getParent() {
        return parent;
    }

    public boolean hasParent() {
        return parent != null;
    }

    public EntityPlayer getPlayer() {
        return parent != null ? parent.getPlayer() : mc.field_71439_g;
    }

    /** Where the mouse is, relative to this control; there is no mouse, so it is outside every control. */
    public Vec3d getMousePos() {
        return new Vec3d(-1, -1, 0);
    }

    public void playSound(SoundEvent sound) {
    }

    public GuiControl setCustomTooltip(String... lines) {
        customTooltip = Arrays.asList(lines);
        return this;
    }

    public List<String> getTooltip() {
        return null;
    }

    public GuiToolTipEvent getToolTipEvent() {
        List<String> tooltip = customTooltip != null ? customTooltip : getTooltip();
        return tooltip == null || tooltip.isEmpty() ? null : new GuiToolTipEvent(tooltip, this);
    }

    public void setDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public boolean isInteractable() {
        return enabled && visible;
    }

    public boolean mousePressed(int x, int y, int button) {
        return false;
    }

    public boolean onKeyPressed(char character, int key) {
        return false;
    }

    protected void renderBackground(GuiRenderHelper helper, Style style) {
    }

    protected abstract void renderContent(GuiRenderHelper helper, Style style, int width, int height);

    /** Runs this control's render code (its children are rendered on their own). */
    public void renderControl(GuiRenderHelper helper) {
        renderBackground(helper, style);
        renderContent(helper, style, width, height);
    }
}
