/*
 * Lists three action kinds; fromName looks one up by exact constant name and throws
 * IllegalArgumentException for an unknown name.
 */
package com.valmerex.gts.core;

public enum ActionType {
    ITEM,
    RENAME,
    NONE;

    public static ActionType[] copyValues() {
        return values().clone();
    }

    public static ActionType fromName(String name) {
        return Enum.valueOf(ActionType.class, name);
    }
}
