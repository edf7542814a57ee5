/*
 * Names the different ways a listing card can be displayed.
 */
package com.valmerex.gts.util;

public enum EnumListingType {
    NORMAL, MINI, BUY_PREVIEW, SELL_PREVIEW, SOLD_HISTORY, MY_LISTING, OWNNED
}
