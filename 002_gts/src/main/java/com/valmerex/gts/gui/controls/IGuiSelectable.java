package com.valmerex.gts.gui.controls;

/**
 * Entry managed by a GuiGelector. setSelector is called when it is added.
 */
public interface IGuiSelectable {

    void setSelector(GuiGelector selector);

    void select();

    void deselect();

}
