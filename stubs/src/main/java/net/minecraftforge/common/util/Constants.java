/* Stand-in for Forge's constants (host API): NBT tag type ids. */
package net.minecraftforge.common.util;

public class Constants {
    public static class NBT {
        public static final int TAG_COMPOUND = 10;
    }
}
