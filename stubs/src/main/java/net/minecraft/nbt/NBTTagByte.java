/* Stand-in for Minecraft 1.12's byte tag (host API); booleans are stored as bytes. */
package net.minecraft.nbt;

public class NBTTagByte extends NBTBase {
    private final byte value;

    public NBTTagByte(byte value) {
        this.value = value;
    }

    public byte getId() {
        return 1;
    }

    public NBTBase copy() {
        return new NBTTagByte(value);
    }

    public long asLong() {
        return value;
    }

    public String toString() {
        return value + "b";
    }
}
