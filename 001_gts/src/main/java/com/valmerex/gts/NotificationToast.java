/*
 * Draws a toast on the 160 by 32 region of the toast texture and hides it once delta reaches 5000
 * ms. Text that wraps to a single line at width 150 is shown under the title the whole time.
 * Longer text shows only the title for the first 1500 ms, then only the wrapped lines.
 */
package com.valmerex.gts;

import java.util.Iterator;
import java.util.List;

import net.minecraft.client.gui.toasts.GuiToast;
import net.minecraft.client.gui.toasts.IToast;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class NotificationToast implements IToast {
    private final String title;
    private final String text;
    private final int titleColor;
    private final int textColor;

    public NotificationToast(String title, String text, int textColor) {
        this.title = title;
        this.text = text;
        // Only the text colour comes from the caller; the title colour is fixed.
        this.titleColor = 14474410;
        this.textColor = textColor;
    }

    @Override
    public Visibility func_193653_a(GuiToast toast, long delta) {
        toast.func_192989_b().func_110434_K().func_110577_a(field_193654_a);
        GlStateManager.func_179124_c(1.0F, 1.0F, 1.0F);
        toast.func_73729_b(0, 0, 0, 0, 160, 32);
        List<String> lines = toast.func_192989_b().field_71466_p.func_78271_c(this.text, 150);
        if (lines.size() == 1) {
            toast.func_192989_b().field_71466_p.func_78276_b(this.title, 10, 7, this.titleColor);
            toast.func_192989_b().field_71466_p.func_78276_b(this.text, 10, 18, this.textColor);
        } else {
            int alpha;
            // Title alpha is (1500 − delta) / 300, clamped to 0..1 and scaled by 255. It therefore
            // stays at 255 until 1200 ms and fades out by 1500 ms; at 1350 ms it is 127.
            if (delta < 1500L) {
                alpha = MathHelper.func_76141_d(MathHelper.func_76131_a((float) (1500L - delta) / 300.0F, 0.0F, 1.0F) * 255.0F) << 24 | 0x4000000;
                toast.func_192989_b().field_71466_p.func_78276_b(this.title, 10, 11, this.titleColor | alpha);
            } else {
                // After 1500 ms the lines fade in the same way, reaching 252 at 1800 ms, with that
                // alpha OR'd into the line colour.
                alpha = MathHelper.func_76141_d(MathHelper.func_76131_a((float) (delta - 1500L) / 300.0F, 0.0F, 1.0F) * 252.0F) << 24 | 0x4000000;
                // The lines are centred on y 16: with two lines of height h, the first sits at 16
                // − h and the second at 16.
                int y = 16 - lines.size() * toast.func_192989_b().field_71466_p.field_78288_b / 2;
                for (Iterator<String> iterator = lines.iterator(); iterator.hasNext(); y += toast.func_192989_b().field_71466_p.field_78288_b) {
                    String line = iterator.next();
                    toast.func_192989_b().field_71466_p.func_78276_b(line, 10, y, 16777215 | alpha);
                }
            }
        }
        return delta >= 5000L ? Visibility.HIDE : Visibility.SHOW;
    }
}
