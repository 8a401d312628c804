/*
 * Immutable description of one bottom navigation item: a title and two icon resource ids, between
 * which TabItem picks according to its selected state.
 */
package com.telteria.bm.tablayoutlib;

/**
 * 底部导航的一项：标题、选中图标、未选中图标
 */
public class TabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getUnselectedIcon() {
        return unselectedIcon;
    }
}
