/*
 * Button tied to its ListingCard that always reports itself interactable, whatever StyledButton
 * would report.
 */
package com.valmerex.gts;

class GetItemButton extends StyledButton {
	
	final ListingCard card;
	
	GetItemButton(ListingCard card, String name, int x, int y, int width, int height, ClickHandler handler) {
		super(name, x, y, width, height, handler);
		this.card = card;
	}
	
	@Override
	public boolean isInteractable() {
		return true;
	}
	
}
