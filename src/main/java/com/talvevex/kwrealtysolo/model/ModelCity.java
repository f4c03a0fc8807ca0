/*
 * An unchangeable city entry that pairs an id with the name that city spinners display.
 */
package com.talvevex.kwrealtysolo.model;

public class ModelCity {
    private String id, name;

    public ModelCity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
