/* Stand-in for Minecraft 1.12's item stack (host API): item, count, metadata and NBT, with the custom name under display.Name. */
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Display names come from the item's stored English name, or from display.Name when set, rather
 * than from a translation key as in Minecraft.
 */
public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int count;
    private final int meta;
    private NBTTagCompound tag;

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public ItemStack(Item item, int count, int meta) {
        this.item = item;
        this.count = count;
        this.meta = meta;
    }

    public boolean func_190926_b() {
        return this == field_190927_a || item == null || count <= 0;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_190916_E() {
        return func_190926_b() ? 0 : count;
    }

    public void func_190920_e(int count) {
        this.count = count;
    }

    public void func_190917_f(int amount) {
        this.count += amount;
    }

    public int func_77960_j() {
        return meta;
    }

    public int func_77976_d() {
        return item == null ? 64 : item.getItemStackLimit();
    }

    public boolean func_77942_o() {
        return tag != null;
    }

    public NBTTagCompound func_77978_p() {
        return tag;
    }

    public void func_77982_d(NBTTagCompound tag) {
        this.tag = tag;
    }

    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        ItemStack copy = new ItemStack(item, count, meta);
        if (tag != null) copy.tag = (NBTTagCompound) tag.copy();
        return copy;
    }

    /** Same item and metadata, whatever the count and NBT. */
    public boolean func_77969_a(ItemStack other) {
        return other != null && item == other.item && meta == other.meta;
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        return !a.func_190926_b() && !b.func_190926_b() && Objects.equals(a.tag, b.tag);
    }

    public boolean func_82837_s() {
        return tag != null && tag.func_74775_l("display").func_74764_b("Name");
    }

    public String func_82833_r() {
        if (func_82837_s()) return tag.func_74775_l("display").func_74779_i("Name");
        return item == null ? "Air" : item.getName();
    }

    public ItemStack func_151001_c(String name) {
        if (tag == null) tag = new NBTTagCompound();
        if (!tag.func_74764_b("display")) tag.func_74782_a("display", new NBTTagCompound());
        tag.func_74775_l("display").func_74778_a("Name", name);
        return this;
    }

    /**
     * The tooltip holds only the display name, unlike Minecraft, which adds further lines such as
     * lore and enchantments.
     */
    public List<String> func_82840_a(EntityPlayer player, ITooltipFlag flag) {
        List<String> lines = new ArrayList<>();
        lines.add(func_82833_r());
        return lines;
    }

    public String toString() {
        return func_190916_E() + "x" + (item == null ? "air" : item.getRegistryName()) + "@" + meta;
    }
}
