/* Stand-in for Minecraft 1.12's item (host API): a registered item type with its English name and stack limit. */
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

/**
 * Items carry a fixed English name and get no numeric id when registered, unlike Minecraft's,
 * which use translation keys and ids.
 */
public class Item {
    public static final RegistryNamespaced<ResourceLocation, Item> field_150901_e = new RegistryNamespaced<>();

    private final ResourceLocation registryName;
    private final String name;
    private final int maxStackSize;

    public Item(String registryName, String name, int maxStackSize) {
        this.registryName = new ResourceLocation(registryName);
        this.name = name;
        this.maxStackSize = maxStackSize;
    }

    /** Creates and registers an item. */
    public static Item register(String registryName, String name, int maxStackSize) {
        Item item = new Item(registryName, name, maxStackSize);
        field_150901_e.func_82595_a(item.registryName, item);
        return item;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public String getName() {
        return name;
    }

    public int getItemStackLimit() {
        return maxStackSize;
    }

    public String toString() {
        return registryName.toString();
    }
}
