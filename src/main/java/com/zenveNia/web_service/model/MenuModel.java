/*
 * An immutable menu entry holding a label and a drawable resource id, which CommonFieldAdapter
 * shows as one row's text and icon.
 */
package com.zenveNia.web_service.model;

public class MenuModel {
    private final String name;
    private final int icon;

    public MenuModel(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
