/* Stand-in for Minecraft 1.12's chat text (host API). */
package net.minecraft.util.text;

public interface ITextComponent {
    String func_150260_c();
}
