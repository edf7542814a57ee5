/* Stand-in for Minecraft 1.12's NBT parse exception (host API). */
package net.minecraft.nbt;

public class NBTException extends Exception {
    public NBTException(String message) {
        super(message);
    }
}
