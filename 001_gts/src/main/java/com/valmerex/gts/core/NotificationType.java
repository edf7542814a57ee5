package com.valmerex.gts.core;

public enum NotificationType {
    LISTING_SOLD,
    NEW_LISTING,
    NEW_POKE_LISTING,
    NEW_AD;

    public static NotificationType[] copyValues() {
        return values().clone();
    }

    public static NotificationType fromName(String name) {
        return Enum.valueOf(NotificationType.class, name);
    }
}
