package com.talvevex.kwrealtysolo.model;

/**
 * One list entry: a property, event, news item, open house or saved property. Entries that have
 * no status, price or favorite id carry empty strings there.
 */
public class ModelEvent {
    /**
     * Every field is text, price included, so comparing prices needs parsing first.
     */
    private String name, image, id, city, status, price, favid;

    /**
     * These are seven strings of one type, so swapped arguments still compile. Keep the order
     * name, image, id, city, status, price, favid.
     */
    public ModelEvent(String name, String image, String id, String city, String status, String price, String favid) {
        this.name = name;
        this.image = image;
        this.id = id;
        this.city = city;
        this.status = status;
        this.price = price;
        this.favid = favid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getFavid() {
        return favid;
    }
}
