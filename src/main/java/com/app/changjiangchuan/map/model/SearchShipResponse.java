/*
 * Three lists of ShipMapModel split by colour, with getters only; a list the server omits stays
 * null, so readers must check before looping.
 */
package com.app.changjiangchuan.map.model;

import java.util.List;

/**
 * The ships in a box: followed ones in red, ships with an offer in green, the others in blue.
 */
public class SearchShipResponse {
    private List<ShipMapModel> red;
    private List<ShipMapModel> green;
    private List<ShipMapModel> blue;

    public List<ShipMapModel> getRed() {
        return red;
    }

    public List<ShipMapModel> getGreen() {
        return green;
    }

    public List<ShipMapModel> getBlue() {
        return blue;
    }
}
