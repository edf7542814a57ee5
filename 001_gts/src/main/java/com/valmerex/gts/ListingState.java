/*
 * Names the display states of a listing; parse accepts only an exact constant name and throws for
 * any other string.
 */
package com.valmerex.gts;

public enum ListingState {
    NORMAL,
    MINI,
    BUY_PREVIEW,
    SELL_PREVIEW,
    SOLD_HISTORY,
    MY_LISTING,
    OWNNED;

    public static ListingState[] copyValues() {
        return values().clone();
    }

    public static ListingState parse(String string) {
        return Enum.valueOf(ListingState.class, string);
    }
}
