/* Stand-in for Minecraft 1.12's system toast (host API): a title and a subtitle. */
package net.minecraft.client.gui.toasts;

import net.minecraft.util.text.ITextComponent;

public class SystemToast implements IToast {
    private final ITextComponent title;
    private final ITextComponent subtitle;

    public SystemToast(SystemToast.Type type, ITextComponent title, ITextComponent subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public IToast.Visibility func_193653_a(GuiToast toastGui, long delta) {
        toastGui.func_192989_b().field_71466_p.func_78276_b(title.func_150260_c(), 18, 7, -256);
        toastGui.func_192989_b().field_71466_p.func_78276_b(subtitle.func_150260_c(), 18, 18, -1);
        // Compares delta itself with 5000 ms; Minecraft measures from the toast's first draw.
        return delta < 5000L ? IToast.Visibility.SHOW : IToast.Visibility.HIDE;
    }

    public enum Type {
        TUTORIAL_HINT
    }
}
