/*
 * Builds a card panel for one market listing. The constructor sets the count on the listing's item
 * stack: the sold count for history cards and the listed count otherwise. It then derives
 * `enabled` from listing activity and stack validity before `createControls` adds the slot, labels
 * and buttons. The card type decides what appears: MINI drops the seller, buyer and date lines,
 * SOLD_HISTORY adds the buyer and the time since the sale, and BUY_PREVIEW has no buttons. The buy
 * button opens the top parent's buy screen by listing id. The get-back button hides the card and
 * sends an action compound with the listing id to the server through the parent GUI.
 */
package com.valmerex.gts.gui.controls;

import com.valmerex.gts.core.Listing;
import com.valmerex.gts.gui.GUICore;
import com.valmerex.gts.gui.GUIItemListings;
import com.valmerex.gts.util.EnumListingType;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.container.GuiParent;
import com.creativemd.creativecore.common.utils.mc.ColorUtils;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemListingCardControl extends GuiPanelExtended {
	private final ItemStack stack;
	private final Listing listing;
	private final EnumListingType type;
	
	public ItemListingCardControl(Listing listing, int x, int y, int width, int height, EnumListingType type, GuiParent parent) {
		// The control name comes from the listing id, so listing 42 becomes "listing42".
		super("listing" + listing.getId(), x, y, width, height);
		
		this.type = type;
		
		this.setFullBackground(GUICore.getTexture("cards"),0,0,46,64);
		this.setFullBackgroundDisabled(GUICore.getTexture("cards"),46,0,46,64);
		
		// `parent` must be set before `createControls`, because `isOwner` reads the player from
		// it.
		this.parent = parent;
		this.listing = listing;
		this.stack = listing.getItemStack();
		
		if(type == EnumListingType.SOLD_HISTORY) stack.func_190920_e(listing.getSoldCount());
		else stack.func_190920_e(listing.getCount());
		// This must run before `createControls`, because the slot texture row, the date line and
		// the buy button state all read `enabled`.
		this.enabled = isActive();
		
		createControls();
	}
	
	public void createControls() {
		GuiSlotDecoration slot = new GuiSlotDecoration(13, 2, this.stack);
		// The slot texture row is 0 for active cards and 26 for inactive ones.
		slot.setStyle(new Style("slot", DisplayStyle.emptyDisplay,
				new TextureStretchDisplayStyle(GUICore.getTexture("cards"), 138, enabled ? 0 : 26, 26, 26),
				new TextureStretchDisplayStyle(GUICore.getTexture("cards"), 138, enabled ? 0 : 26, 26, 26),
				DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay));
		slot.parent = this;
		controls.add(slot);
		
		String name = stack.func_82833_r();
		// Names longer than 11 characters are cut, so "Diamond Sword Plus" shows as "Diamond
		// Swo..."; names of 11 characters or fewer pass unchanged.
		name = name.substring(0, Math.min(name.length(), 11)) + (name.length() > 11 ? "..." : "");
		controls.add(new GuiLabelResizable(name, 2, 22, 0.6f));
		if(type != EnumListingType.MINI) {
			String playerName;
			// The seller line is shown only to other players, because an owner's own name would
			// add nothing.
			if (!isOwner()) {
				playerName = listing.getSeller();
				playerName = playerName.substring(0, Math.min(playerName.length(), 16)) + (playerName.length() > 16 ? "..." : "");
				playerName = I18n.func_135052_a("gts.seller", playerName);
				controls.add(new GuiLabelResizable(playerName, 1, 30, ColorUtils.RGBAToInt(128, 128, 128, 128), 0.45f));
			}
			
			if(type == EnumListingType.SOLD_HISTORY) {
				playerName = listing.getLastBuyer();
				playerName = playerName.substring(0, Math.min(playerName.length(), 16)) + (playerName.length() > 16 ? "..." : "");
				playerName = I18n.func_135052_a("gts.buyer", playerName);
				controls.add(new GuiLabelResizable(playerName, 1, 35, ColorUtils.RGBAToInt(128, 128, 128, 128), 0.45f));
			}
			
			// Active non-history cards show the expiry; history cards show the time since the
			// sale; inactive non-history cards show no date line.
			if(enabled && type != EnumListingType.SOLD_HISTORY) controls.add(new GuiLabelResizable(GUICore.formatEndDate(listing.getExpiresOn()), 1, 40, ColorUtils.RGBAToInt(128, 128, 128, 128), 0.45f));
			else if(type == EnumListingType.SOLD_HISTORY) controls.add(new GuiLabelResizable(GUICore.formatAgoDate(listing.getSoldOn()), 1, 40, ColorUtils.RGBAToInt(128, 128, 128, 128), 0.45f));
		}
		
		if(type != EnumListingType.BUY_PREVIEW) {
			String price = GUICore.formatPrice(listing.getPrice());
			GuiIconButtonExtended buyButton;
			controls.add(buyButton = (GuiIconButtonExtended) new GuiIconButtonExtended("buy", -1, height - 19, 44, 10, this::openBuyGui)
					.setIcon(GUICore.getTexture("icons"),0,240,60,12, true, true, true)
					.withCaption(I18n.func_135052_a("gts.buy")).setCaptionMargin(39,3).setCaptionScale(0.5f).setParent(this)
					.setExtraCaption(price, price.length() >= 6 ? 0 : -2, price.length() >= 6 ? 3 : 2, price.length() >= 6 ? 0.65f : 0.8f)
					.setCustomTooltip(I18n.func_135052_a("gts.buy")));
			// Inactive cards keep the buy button visible but disabled.
			buyButton.enabled = enabled;
			
			// Inactive own listings get a button that stays clickable to take the item back
			if(!enabled && isOwner() && (type == EnumListingType.MY_LISTING)) controls.add(new GuiIconButtonExtended("get_item", -1, height - 32, 44, 10, this::giveItemBack) { @Override public boolean isInteractable() { return true; } }
					.setIcon(GUICore.getTexture("icons"),0,82,77,16, true, true, false)
					.withCaption(I18n.func_135052_a("gts.get_item_back")).setCaptionMargin(10,3).setCaptionScale(0.5f).setParent(this)
					.setCustomTooltip(I18n.func_135052_a("gts.get_item_back")));
		}
	}
	
	/**
	 * `giveItemBack` clears `visible`, so after a request the card stops reacting to input.
	 */
	public boolean isInteractable() {
		return visible;
	}
	
	private boolean isOwner() {
		return listing.isSeller(parent.getPlayer());
	}
	
	private void giveItemBack() {
		// The card is hidden before the packet is sent, so a second click cannot send the request
		// twice.
		visible = false;
		NBTTagCompound nbt = new NBTTagCompound();
		nbt.func_74778_a("action", "give_item_back");
		nbt.func_74768_a("listing_id", listing.getId());
		((GUIItemListings) parent).sendPacketToServer(nbt);
	}
	
	public void setItemCount(int amount) {
		stack.func_190920_e(amount);
	}
	
	private void openBuyGui() {
		((GUICore) getTopParent()).openBuyItemScreen(listing.getId());
	}
	
	public boolean isValid() {
		// `isActive` uses this check in the constructor, so a bad stack or listing disables the
		// card even when the listing itself is active.
		return stack != null && !stack.func_190926_b() && listing.isValid();
	}
	
	public boolean isActive() {
		return listing.isActive() && isValid();
	}
	
	public ItemStack getStack() {
		return stack;
	}
}
