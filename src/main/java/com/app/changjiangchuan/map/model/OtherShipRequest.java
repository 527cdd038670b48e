/*
 * Request holding a single MMSI, which can be set here but not read back.
 */
package com.app.changjiangchuan.map.model;

/**
 * The detail lookup of one ship by MMSI.
 */
public class OtherShipRequest {
    private String mmsi;

    public void setMmsi(String mmsi) {
        this.mmsi = mmsi;
    }
}
