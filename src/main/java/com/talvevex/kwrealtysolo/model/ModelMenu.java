package com.talvevex.kwrealtysolo.model;

/**
 * One row of the sliding drawer: a drawable resource id and its title.
 */
public class ModelMenu {
    /**
     * A drawable resource id, which AdapterMenu passes to setImageResource.
     */
    private int icon;
    private String title;

    public ModelMenu(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
