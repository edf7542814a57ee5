/* Stand-in for Minecraft 1.12's long tag (host API); UUIDs are stored as two longs. */
package net.minecraft.nbt;

public class NBTTagLong extends NBTBase {
    private final long value;

    public NBTTagLong(long value) {
        this.value = value;
    }

    public byte getId() {
        return 4;
    }

    public NBTBase copy() {
        return new NBTTagLong(value);
    }

    public long asLong() {
        return value;
    }

    public String toString() {
        return value + "L";
    }
}
