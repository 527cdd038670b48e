/*
 * Read-only record of a followed ship, returned by the follow list and passed back through an
 * Intent, which is why it is Serializable.
 */
package com.app.changjiangchuan.map.model;

import java.io.Serializable;

/**
 * A followed ship: x is the longitude and y the latitude, in millionths of a degree.
 */
public class ShipFollowModel implements Serializable {
    private String mmsi;
    private String chuanming;
    /**
     * x and y are scaled integers: divide by 1,000,000 for degrees, so 121500000 is 121.5.
     */
    private int x;
    private int y;
    /**
     * Speed, time, size, contact and route values are kept as strings, not numbers.
     */
    private String sog;
    private String time;
    private String length;
    private String width;
    private String draught;
    private String mobile;
    private String cities;
    private String chuanzha;

    public String getMmsi() {
        return mmsi;
    }

    public String getChuanming() {
        return chuanming;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getSog() {
        return sog;
    }

    public String getTime() {
        return time;
    }

    public String getLength() {
        return length;
    }

    public String getWidth() {
        return width;
    }

    public String getDraught() {
        return draught;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCities() {
        return cities;
    }

    public String getChuanzha() {
        return chuanzha;
    }
}
