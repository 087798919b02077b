package com.lanbefen.model2;

/**
 * One row of a menu list: its title, the code that selects what a tap does, and its icon.
 */
public class MenuEntry {

    private final String title;
    private final String code;
    private final int iconRes;

    public MenuEntry(String title, String code, int iconRes) {
        this.title = title;
        this.code = code;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }
}
