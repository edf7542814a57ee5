/* Stand-in for Mojang's chat formatting codes (host API). */
package com.mojang.realmsclient.gui;

public enum ChatFormatting {
    DARK_BLUE('1'), DARK_GREEN('2'), DARK_RED('4'), DARK_PURPLE('5'), GRAY('7'), WHITE('f');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    public String toString() {
        return "\u00a7" + code;
    }
}
