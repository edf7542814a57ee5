/* Stand-in for Minecraft 1.12's NBT tag base class (host API): the tag types the mod uses, with their text form. */
package net.minecraft.nbt;

public abstract class NBTBase {

    public abstract byte getId();

    public abstract NBTBase copy();

    /** The numeric value of a number tag, 0 for any other tag. */
    public long asLong() {
        return 0;
    }
}
