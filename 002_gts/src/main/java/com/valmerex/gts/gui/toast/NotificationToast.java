/*
 * Shows a toast with a title and a message. A message that fits on one 150-pixel line is drawn
 * under the title. Longer messages wrap: the title fades out over the first 1.5 seconds, then the
 * wrapped lines fade in, centred vertically. The toast hides once `delta` reaches 5000 ms.
 */
package com.valmerex.gts.gui.toast;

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
	private final String message;
	private final int titleColor;
	private final int messageColor;
	
	public NotificationToast(String title, String message, int messageColor) {
		this.title = title;
		this.message = message;
		// Only the message colour can be chosen; the title colour is fixed.
		this.titleColor = 0xDCDCAA;
		this.messageColor = messageColor;
	}
	
	public IToast.Visibility func_193653_a(GuiToast toastGui, long delta) {
		toastGui.func_192989_b().func_110434_K().func_110577_a(field_193654_a);
		GlStateManager.func_179124_c(1.0F, 1.0F, 1.0F);
		toastGui.func_73729_b(0, 0, 0, 0, 160, 32);
		List<String> list = toastGui.func_192989_b().field_71466_p.func_78271_c(this.message, 150);
		if (list.size() == 1) {
			toastGui.func_192989_b().field_71466_p.func_78276_b(this.title, 10, 7, this.titleColor);
			toastGui.func_192989_b().field_71466_p.func_78276_b(this.message, 10, 18, this.messageColor);
		} else {
			// Multi-line messages: fade the title out first, then fade the wrapped lines in
			int alpha;
			if (delta < 1500L) {
				// The title fades over the last 300 ms before 1500; at delta 1350 the factor is
				// 0.5, giving alpha 127.
				alpha = MathHelper.func_76141_d(MathHelper.func_76131_a((float)(1500L - delta) / 300.0F, 0.0F, 1.0F) * 255.0F) << 24 | 67108864;
				toastGui.func_192989_b().field_71466_p.func_78276_b(this.title, 10, 11, this.titleColor | alpha);
			} else {
				// At delta 1650 the factor is 0.5, giving alpha 126; full fade-in is reached at
				// 1800.
				alpha = MathHelper.func_76141_d(MathHelper.func_76131_a((float)(delta - 1500L) / 300.0F, 0.0F, 1.0F) * 252.0F) << 24 | 67108864;
				// This centres the block on y 16, so two lines with a step of 9 start at y 7.
				int j = 16 - list.size() * toastGui.func_192989_b().field_71466_p.field_78288_b / 2;
				
				for (String line : list) {
					toastGui.func_192989_b().field_71466_p.func_78276_b(line, 10, j, 16777215 | alpha);
					j += toastGui.func_192989_b().field_71466_p.field_78288_b;
				}
			}
		}
		
		return delta >= 5000L ? IToast.Visibility.HIDE : IToast.Visibility.SHOW;
	}
}
