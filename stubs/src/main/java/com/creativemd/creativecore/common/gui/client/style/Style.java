/* Stand-in for CreativeCore's control style (host API): the display styles of a control's parts. */
package com.creativemd.creativecore.common.gui.client.style;

public class Style {
    public static final Style emptyStyle = new Style("empty", DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay,
            DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay, DisplayStyle.emptyDisplay);
    public final String name;
    public final DisplayStyle border;
    public final DisplayStyle background;
    public final DisplayStyle mouseOverBackground;
    public final DisplayStyle face;
    public final DisplayStyle disableEffect;

    public Style(String name, DisplayStyle border, DisplayStyle background, DisplayStyle mouseOverBackground, DisplayStyle face, DisplayStyle disableEffect) {
        this.name = name;
        this.border = border;
        this.background = background;
        this.mouseOverBackground = mouseOverBackground;
        this.face = face;
        this.disableEffect = disableEffect;
    }
}
