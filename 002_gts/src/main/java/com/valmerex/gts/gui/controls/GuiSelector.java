/*
 * Groups IGuiSelectable entries so that at most one is selected. Adding an entry hands it this
 * selector, and select calls deselect on every other entry before recording the new choice.
 */
package com.valmerex.gts.gui.controls;

import java.util.ArrayList;
import java.util.List;

public class GuiSelector {

    private ArrayList<IGuiSelectable> selectables = new ArrayList<>();
    private IGuiSelectable selected;

    public void addSelectable(IGuiSelectable selectable) {
        selectable.setSelector(this);
        this.selectables.add(selectable);
    }

    public void select(IGuiSelectable selected) {
        for (IGuiSelectable selectable : selectables) {
            if (selectable != selected) {
                selectable.deselect();
            }
        }
        // The choice is recorded even if the entry was never added; getSelectedIndex then returns
        // -1.
        this.selected = selected;
    }


    public boolean isSelected(IGuiSelectable selectable) {
        return selected != null && selected.equals(selectable);
    }

    public IGuiSelectable getSelected() {
        return selected;
    }

    /**
     * Returns the live list, so a caller that changes it changes the group.
     */
    public List<IGuiSelectable> getSelectables() {
        return selectables;
    }

    public int getSelectedIndex() {
        return selectables.indexOf(selected);
    }

    public void clear() {
        selectables.clear();
        selected = null;
    }

}
