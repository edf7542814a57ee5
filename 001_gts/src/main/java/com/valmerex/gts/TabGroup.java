/*
 * Keeps a group of tabs in which selecting one deactivates all the others; addTab also registers
 * the group as each tab's handler.
 */
package com.valmerex.gts;

import java.util.ArrayList;
import java.util.List;

public class TabGroup {

    private ArrayList<SelectionListener> tabs = new ArrayList<>();
    private SelectionListener selectedTab;

    public void addTab(SelectionListener tab) {
        tab.setHandler(this);
        tabs.add(tab);
    }

    public void selectTab(SelectionListener newTab) {
        for (SelectionListener tab : tabs) {
            // The new tab is not activated here and need not be in the list.
            if (tab != newTab)
                tab.deactivate();
        }
        selectedTab = newTab;
    }

    public boolean isSelected(SelectionListener tab) {
        return selectedTab != null && selectedTab.equals(tab);
    }

    public SelectionListener getSelected() {
        return selectedTab;
    }

    public List getTabs() {
        return tabs;
    }

    public int indexOfSelected() {
        // Returns -1 when nothing is selected or the selected tab was never added.
        return tabs.indexOf(selectedTab);
    }

    public void clear() {
        tabs.clear();
        selectedTab = null;
    }
}
