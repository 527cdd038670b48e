/*
 * Carries the map's search box and tonnage filter; it is Serializable so the filter screen can
 * receive it and return it through an Intent extra.
 */
package com.app.changjiangchuan.map.model;

import java.io.Serializable;

/**
 * The box ("lon,lat" corners in millionths) and the tonnage bounds of a location search.
 */
public class LocationSearchRequest implements Serializable {
    private String location1;
    private String location2;
    /**
     * Stored as strings, so empty or non-numeric text from the filter screen is kept exactly as
     * typed.
     */
    private String min;
    private String max;

    public void setLocation1(String location1) {
        this.location1 = location1;
    }

    public void setLocation2(String location2) {
        this.location2 = location2;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
