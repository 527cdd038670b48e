/*
 * Read-only service provider record with integer lat and lon; it is Serializable so it can travel
 * in an Intent, and its title and tel feed the provider popup.
 */
package com.app.changjiangchuan.map.model;

import java.io.Serializable;

/**
 * A service provider; img is the URL of its picture.
 */
public class ServiceProviderModel implements Serializable {
    private String title;
    private int lat;
    private int lon;
    private String tel;
    private String img;

    public String getTitle() {
        return title;
    }

    public int getLat() {
        return lat;
    }

    public int getLon() {
        return lon;
    }

    public String getTel() {
        return tel;
    }

    public String getImg() {
        return img;
    }
}
