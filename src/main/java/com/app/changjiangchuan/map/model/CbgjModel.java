/*
 * Read-only track point with a latitude, a longitude and a date string; it has getters and no
 * setters.
 */
package com.app.changjiangchuan.map.model;

/**
 * A point of a ship's track, in plain degrees, with its time (yyyy-MM-dd HH:mm:ss).
 */
public class CbgjModel {
    private double lat;
    private double lng;
    private String lastDate;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getLastDate() {
        return lastDate;
    }
}
