/*
 * Holds the six text fields of one found agent. They are set once in the constructor and only read
 * afterwards.
 */
package com.talvevex.kwrealtysolo.model;

/**
 * One agent found by the agent search.
 */
public class ModelSearch {
    /**
     * Each field is kept as given, nulls included; the constructor takes them in the order name,
     * contact, email, image, city, region.
     */
    private String name, contact, email, image, city, region;

    public ModelSearch(String name, String contact, String email, String image, String city, String region) {
        this.name = name;
        this.contact = contact;
        this.email = email;
        this.image = image;
        this.city = city;
        this.region = region;
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }
}
