/* Stand-in for Minecraft 1.12's tooltip flag (host API). */
package net.minecraft.client.util;

public interface ITooltipFlag {
    enum TooltipFlags implements ITooltipFlag {
        NORMAL
    }
}
