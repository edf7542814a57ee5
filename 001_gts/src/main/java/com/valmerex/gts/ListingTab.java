/*
 * Binds each tab to the ListingState it shows, with ALL and SEARCH sharing NORMAL. parse accepts
 * only exact constant names, and copyValues returns a fresh array the caller may modify.
 */
package com.valmerex.gts;

public enum ListingTab {
    ALL(ListingState.NORMAL),
    MY(ListingState.MY_LISTING),
    SEARCH(ListingState.NORMAL),
    HISTORY(ListingState.SOLD_HISTORY);
    private final ListingState state;

    public static ListingTab[] copyValues() {
        return values().clone();
    }

    public static ListingTab parse(String string) {
        return Enum.valueOf(ListingTab.class, string);
    }

    ListingTab(ListingState state) {
        this.state = state;
    }

    public ListingState getState() {
        return state;
    }
}
