/*
 * Maps each listings view to the card type its entries use: ALL and SEARCH share NORMAL, while MY
 * and HISTORY each get their own.
 */
package com.valmerex.gts.util;

public enum EnumShowListings {
    ALL(EnumListingType.NORMAL), MY(EnumListingType.MY_LISTING), SEARCH(EnumListingType.NORMAL), HISTORY(EnumListingType.SOLD_HISTORY);

    private final EnumListingType cardType;

    EnumShowListings(EnumListingType cardType) {
        this.cardType = cardType;
    }

    public EnumListingType getCardType() {
        return cardType;
    }
}
