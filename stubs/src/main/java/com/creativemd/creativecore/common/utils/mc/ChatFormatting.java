/* Stand-in for CreativeCore's chat formatting codes (host API). */
package com.creativemd.creativecore.common.utils.mc;

public enum ChatFormatting {
    DARK_GREEN('2'), DARK_RED('4'), GRAY('7'), GREEN('a');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    public char getChar() {
        return code;
    }

    public String toString() {
        return "\u00a7" + code;
    }
}
