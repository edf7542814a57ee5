package com.valmerex.gts.gui.controls;

/**
 * Entry managed by a GuiSelector. setSelector is called when it is added.
 */
public interface IGuiSelectable {

    void setSelector(GuiSelector selector);

    void select();

    void deselect();

}
