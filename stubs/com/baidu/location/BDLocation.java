// Stand-in for the location SDK's fix: latitude, longitude and accuracy radius.
package com.baidu.location;

public final class BDLocation {
    private final double latitude, longitude;
    private final float radius;

    public BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
