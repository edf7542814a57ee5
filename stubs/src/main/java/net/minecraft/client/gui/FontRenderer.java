/* Stand-in for Minecraft 1.12's font renderer (host API): 6 px per character, 9 px lines, real word wrap.
 * Drawing draws nothing; while a recorder is set, each drawn text is added to it (without colour codes). */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    public static final FontRenderer INSTANCE = new FontRenderer();
    public int field_78288_b = 9;
    public List<String> recorder;

    public int func_78256_a(String text) {
        return text == null ? 0 : strip(text).length() * 6;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        record(text);
        return x + func_78256_a(text);
    }

    public void record(String text) {
        if (recorder != null && text != null && !strip(text).trim().isEmpty()) recorder.add(strip(text).trim());
    }

    public List<String> func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String next = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && func_78256_a(next) > width) {
                    lines.add(line);
                    next = word;
                }
                line = next;
            }
            lines.add(line);
        }
        return lines;
    }

    public static String strip(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
