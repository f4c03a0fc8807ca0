package com.talvevex.kwrealtysolo.model;

/**
 * The signed-in account. The username is what the user typed to log in, or the e-mail given when
 * registering.
 */
public class ModelUser {
    private String username, city, name, phone, address, userid;

    /**
     * The order matches the DatabaseUser columns and the indexes getAccount reads: username, city,
     * name, phone, address, userid.
     */
    public ModelUser(String username, String city, String name, String phone, String address, String userid) {
        this.username = username;
        this.city = city;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public String getCity() {
        return city;
    }

    /**
     * City is the only field that can change after construction.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getUserid() {
        return userid;
    }
}
