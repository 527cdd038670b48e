// Stand-in for the map SDK's coordinate: a latitude/longitude pair in degrees.
package com.baidu.mapapi.model;

public final class LatLng {
    public final double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
