/*
 * A DisplaySlot that is one member of a TabGroup. A click plays a sound and asks the group to
 * select this slot. While the group reports it selected, an overlay tile is drawn over the item.
 * setHandler must be called before any click, because activate uses the handler without a null
 * check.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;

import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;

public class SelectableSlot extends DisplaySlot implements SelectionListener {
	
	/**
	 * The selection overlay is the "inv" tile at (238,36), just below the tiles that DisplaySlot
	 * uses.
	 */
	private static final DisplayStyle selectedStyle = new TextureStretchDisplayStyle(GtsBaseGui.getTexture("inv"), 238, 36, 18, 18);

	private TabGroup handler;

	public SelectableSlot(String name, int x, int y, int width, int height, ItemStack stack) {
		super(name, x, y, width, height, stack);
	}
	
	@Override   
	protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
		super.renderContent(helper, style, width, height);
		// The overlay is drawn after the item so that it sits on top of it.
		if(handler != null && handler.isSelected(this))
			selectedStyle.renderStyle(helper, width, height);
	}
	
	@Override
	public boolean mousePressed(int mouseX, int mouseY, int mouseButton) {
		// Every mouse button selects the slot, and returning true consumes the click.
		playSound(SoundEvents.field_187909_gi);
		activate();
		return true;
	}
	
	@Override 
	public void setHandler(TabGroup h) {
		handler = h;
	}
	
	@Override
	public void activate() {
		handler.selectTab(this);
	}
	
	@Override
	public void deactivate() {
		// nothing
	}
}
