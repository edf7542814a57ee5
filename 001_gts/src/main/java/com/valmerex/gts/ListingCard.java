/*
 * Builds the card for one ItemListing. The card shows the listing's item with a count, its name,
 * seller, buyer, expiry or sale time, and a buy button, with the set chosen by the ListingState
 * mode. The card is enabled only when canBuy holds; that flag picks the disabled background, the
 * slot tile and the buy button's state. Buy asks the containing GtsBaseGui to open the buy screen.
 * The get-back button hides the card and sends a give_item_back packet through the parent
 * ItemListingsGui.
 */
package com.valmerex.gts;

import com.valmerex.gts.core.ItemListing;
import com.creativemd.creativecore.common.gui.client.style.DisplayStyle;
import com.creativemd.creativecore.common.gui.client.style.Style;
import com.creativemd.creativecore.common.gui.client.style.TextureStretchDisplayStyle;
import com.creativemd.creativecore.common.gui.container.GuiParent;
import com.creativemd.creativecore.common.utils.mc.ColorUtils;

import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ListingCard extends FramedPanel {

	private final ItemStack stack;
	private final ItemListing listing;
	private final ListingState mode;

	public ListingCard(ItemListing listing, int x, int y, int width, int height, ListingState mode, GuiParent parent) {
		super("listing" + listing.getId(), x, y, width, height);
		this.mode = mode;
		this.setBackground(GtsBaseGui.getTexture("cards"), 0, 0, 46, 64);
		this.setDisabledBackground(GtsBaseGui.getTexture("cards"), 46, 0, 46, 64);
		// Parent must be assigned before buildControls, because the ownership checks read the
		// parent's player.
		this.parent = parent;
		this.listing = listing;
		this.stack = listing.getItemCopy();
		// Sold history shows the sold count. All other modes show the listing count.
		if (mode == ListingState.SOLD_HISTORY) {
			this.stack.func_190920_e(listing.getSoldCount());
		} else {
			this.stack.func_190920_e(listing.getCount());
		}
		// Enabled is computed before the controls are built, since the slot tile, the expiry label
		// and the buy button all read it.
		this.enabled = this.canBuy();
		this.buildControls();
	}

	public void buildControls() {
		DisplaySlot slot = new DisplaySlot(13, 2, this.stack);
		// The slot tile is taken from row 0 of the "cards" texture when the card is enabled and
		// from row 26 when it is not.
		slot.setStyle(new Style("slot", DisplayStyle.emptyDisplay,
				new TextureStretchDisplayStyle(GtsBaseGui.getTexture("cards"), 138, this.enabled ? 0 : 26, 26, 26),
				new TextureStretchDisplayStyle(GtsBaseGui.getTexture("cards"), 138, this.enabled ? 0 : 26, 26, 26),
				DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay));
		slot.parent = this;
		this.controls.add(slot);

		String name = this.stack.func_82833_r();
		// Names longer than 11 characters are cut to 11 plus "...", so "Diamond Pickaxe" (15)
		// becomes "Diamond Pic...".
		String shortName = name.substring(0, Math.min(name.length(), 11)) + (name.length() > 11 ? "..." : "");
		this.controls.add(new ScaledLabel(shortName, 2, 22, 0.6f));
		// MINI cards show only the slot, the name and the buy button.
		if (this.mode != ListingState.MINI) {
			if (!this.isOwnListing()) {
				// This listing is by someone else
				String seller = this.listing.getSeller();
				String shortSeller = seller.substring(0, Math.min(seller.length(), 16))
						+ (seller.length() > 16 ? "..." : "");
				String sellerLabel = I18n.func_135052_a("gts.seller", shortSeller);
				this.controls.add(
						new ScaledLabel(sellerLabel, 1, 30, ColorUtils.RGBAToInt(128, 128, 128, 128), 0.45f));
			}

			if (this.mode == ListingState.SOLD_HISTORY) {
				String buyer = this.listing.getLastBuyer();
				String shortBuyer = buyer.substring(0, Math.min(buyer.length(), 16))
						+ (buyer.length() > 16 ? "..." : "");
				String buyerLabel = I18n.func_135052_a("gts.buyer", shortBuyer);
				this.controls.add(
						new ScaledLabel(buyerLabel, 1, 35, ColorUtils.RGBAToInt(128, 128, 128, 128), 0.45f));
			}

			// Enabled cards outside history show the expiry, history cards show the time since the
			// last purchase, and disabled cards in other modes show neither.
			if (this.enabled && this.mode != ListingState.SOLD_HISTORY) {
				this.controls.add(new ScaledLabel(GtsBaseGui.formatExpiry(this.listing.getExpiresOn()),
						1, 40, ColorUtils.RGBAToInt(128, 128, 128, 128), 0.45f));
			} else if (this.mode == ListingState.SOLD_HISTORY) {
				this.controls.add(new ScaledLabel(GtsBaseGui.formatAgo(this.listing.getLastBoughtOn()),
						1, 40, ColorUtils.RGBAToInt(128, 128, 128, 128), 0.45f));
			}
		}

		// BUY_PREVIEW cards get no buttons at all.
		if (this.mode != ListingState.BUY_PREVIEW) {
			String price = GtsBaseGui.formatPrice(this.listing.getPrice());
			StyledButton buyButton;
			{
				this.controls.add(buyButton = (StyledButton) new StyledButton("buy", -1, this.height - 19, 44, 10, this::buy)
						.setTextures(GtsBaseGui.getTexture("icons"), 0, 240, 60, 12, true, true, true)
						.withCaption(I18n.func_135052_a("gts.buy")).setOffset(39, 3).setScale(0.5f).setParent(this)
						.setPrefix(price, price.length() >= 6 ? 0 : -2, price.length() >= 6 ? 3 : 2,
								price.length() >= 6 ? 0.65f : 0.8f)
						.setCustomTooltip(I18n.func_135052_a("gts.buy")));
			}
			// The buy button is always added but is disabled with the card, so an unavailable
			// listing still shows its price.
			buyButton.enabled = this.enabled;

			// The get-back button appears only on the player's own unavailable listing in
			// MY_LISTING mode, 13 pixels above the buy button.
			if (!this.enabled && this.isOwnListing() && this.mode == ListingState.MY_LISTING) {
				this.controls.add(
						new GetItemButton(this, "get_item", -1, this.height - 32, 44, 10, this::giveItemBack)
								.setTextures(GtsBaseGui.getTexture("icons"), 0, 82, 77, 16, true, true, false)
								.withCaption(I18n.func_135052_a("gts.get_item_back")).setOffset(10, 3).setScale(0.5F)
								.setParent(this).setCustomTooltip(I18n.func_135052_a("gts.get_item_back")));
			}
		}
	}
	
	@Override
	public boolean isInteractable() {
		// Interactivity follows visibility, not enabled, so a disabled card's get-back button
		// still receives clicks until giveItemBack hides the card.
		return this.visible;
	}

	private boolean isOwnListing() {
		return this.listing.isOwnedBy(this.parent.getPlayer());
	}

	private void giveItemBack() {
		// The card is hidden at once. This requires the parent to be a ItemListingsGui.
		this.visible = false;

		// The server is sent the action name and the listing id.
		NBTTagCompound compound = new NBTTagCompound();
		compound.func_74778_a("action", "give_item_back");
		compound.func_74768_a("listing_id", this.listing.getId());
		((ItemListingsGui) this.parent).sendPacketToServer(compound);
	}

	/**
	 * The slot was given this same stack object, so this changes the count the slot displays.
	 */
	public void setCount(int count) {
		this.stack.func_190920_e(count);
	}

	private void buy() {
		((GtsBaseGui) this.getContainer()).openBuyScreen(this.listing.getId());
	}

	public boolean isAvailable() {
		return this.stack != null && !this.stack.func_190926_b() && this.listing.isValid();
	}

	/**
	 * canBuy needs both the listing's own availability and a present, non-empty stack on a valid
	 * listing.
	 */
	public boolean canBuy() {
		return this.listing.isAvailable() && this.isAvailable();
	}

	public ItemStack getStack() {
		return this.stack;
	}
}
