/* Stand-in for Minecraft 1.12's list tag (host API): a list of tags of one type. */
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

/**
 * Appending adds a tag of any type, unlike Minecraft, which drops a tag whose type differs from
 * the list's; here the type is read from the first element.
 */
public class NBTTagList extends NBTBase {
    public List<NBTBase> field_74747_a = new ArrayList<>();

    public void func_74742_a(NBTBase tag) {
        field_74747_a.add(tag);
    }

    public int func_74745_c() {
        return field_74747_a.size();
    }

    public NBTTagCompound func_150305_b(int i) {
        NBTBase tag = i >= 0 && i < field_74747_a.size() ? field_74747_a.get(i) : null;
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public String func_150307_f(int i) {
        NBTBase tag = i >= 0 && i < field_74747_a.size() ? field_74747_a.get(i) : null;
        return tag == null ? "" : tag instanceof NBTTagString ? ((NBTTagString) tag).getString() : tag.toString();
    }

    /** The type of the elements, 0 while the list is empty. */
    public int getTagType() {
        return field_74747_a.isEmpty() ? 0 : field_74747_a.get(0).getId();
    }

    public byte getId() {
        return 9;
    }

    public NBTBase copy() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase tag : field_74747_a) copy.func_74742_a(tag.copy());
        return copy;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < field_74747_a.size(); i++) sb.append(i == 0 ? "" : ",").append(field_74747_a.get(i));
        return sb.append(']').toString();
    }
}
