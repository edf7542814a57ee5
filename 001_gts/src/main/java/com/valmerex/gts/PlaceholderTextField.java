/*
 * Text field that shows a greyed placeholder while it is empty and unfocused, and reports the
 * Enter key to an EnterListener. The placeholder is kept in the text itself. onTick swaps it out
 * when focus arrives and back in when focus leaves an empty field. renderContent greys any text
 * equal to the placeholder.
 */
package com.valmerex.gts;

import com.creativemd.creativecore.common.gui.GuiRenderHelper;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.controls.gui.GuiTextfield;

import net.minecraft.client.renderer.GlStateManager;

public class PlaceholderTextField extends GuiTextfield {
	
	private final EnterListener enterListener;
	private String placeholder;
	
	public PlaceholderTextField(String name, int x, int y, int width, int height, EnterListener enterListener) {
		super(name, x, y, width, height);
		this.enterListener = enterListener;
		this.setStyle(new Style("search_field", DisplayStyle.emptyDisplay,
				new TextureStretchDisplayStyle(GtsBaseGui.getTexture("panels"), 0, 0, 175, 36),
				new TextureStretchDisplayStyle(GtsBaseGui.getTexture("panels"), 0, 0, 175, 36),
				DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay));
	}

	@Override
	public boolean onKeyPressed(char typedChar, int keyCode) {
		// Character 13 is carriage return; it is consumed here and not passed to the superclass,
		// so Enter is never inserted into the text.
		if (typedChar == 13) {
			if (this.enterListener != null) {
				this.enterListener.onEnter(this.text);
			}
			return true;
		} else {
			return super.onKeyPressed(typedChar, keyCode);
		}
	}
	
	@Override
	public void onTick() {
		super.onTick();
		if(placeholder != null) {
			// The cursor and selection are reset to 0 so that they do not point past the now-empty
			// text.
			if(focused && text.equals(placeholder)) {
				text = "";
				cursorPosition = 0;
				selEnd = 0;
			} else if(!focused && text.isEmpty()) {
				text = placeholder;
				// Cursor and selection are placed at the end of the restored placeholder.
				selEnd = text.length();
				cursorPosition = text.length();
			}
		}
	}
	
	@Override
	protected void renderContent(GuiRenderHelper helper, Style style, int width, int height) {
		// Typed text identical to the placeholder is greyed as well, since only the text is
		// compared.
		if(text.equals(placeholder)) {
			GlStateManager.func_179131_c(0.5F, 0.5F, 0.5F, 1F);
		} else GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
		super.renderContent(helper, style, width, height);
	}
	
	public PlaceholderTextField setPlaceholder(String text) {
		this.placeholder = text;
		// The text is set as well, so the placeholder shows at once instead of waiting for the
		// first unfocused tick.
		this.text = text;
		return this;
	}
	
	public String getPlaceholder() {
		return placeholder;
	}
	
}
