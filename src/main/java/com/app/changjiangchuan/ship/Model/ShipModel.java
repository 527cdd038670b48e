/*
 * Holds one ship offer as Gson reads it from the server's JSON. With no setters or constructor,
 * only reflection fills the private fields, and fields missing from the JSON stay null, 0 or
 * false. Being Serializable lets it travel in an Intent extra.
 */
package com.app.changjiangchuan.ship.Model;

import java.io.Serializable;

/**
 * A ship offer of the app's ship screens, handed to MapActivity in the extra "model".
 */
public class ShipModel implements Serializable {
    private String mmsi;
    private String title;
    /**
     * Millionths of a degree, as the server sends them: 32130000 is latitude 32.13, where
     * MapActivityTest expects the camera for such a ship.
     */
    private int lat;
    private int lon;
    private String lasttime;
    private String dunwei;
    private String daodadi;
    private String fangkong;
    private String publishTel;
    private String linkman;
    private String aid;
    private boolean consumed;

    public String getMmsi() {
        return mmsi;
    }

    public String getTitle() {
        return title;
    }

    public int getLat() {
        return lat;
    }

    public int getLon() {
        return lon;
    }

    public String getLasttime() {
        return lasttime;
    }

    public String getDunwei() {
        return dunwei;
    }

    public String getDaodadi() {
        return daodadi;
    }

    public String getFangkong() {
        return fangkong;
    }

    public String getPublishTel() {
        return publishTel;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getAid() {
        return aid;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
