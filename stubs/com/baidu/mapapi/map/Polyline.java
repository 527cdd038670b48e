// Stand-in for the map SDK's polyline overlay: remembers its points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;

    Polyline(PolylineOptions options) {
        points = options.points == null ? new ArrayList<>() : new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
