// Stand-in for the map SDK's projection: a linear screen/degree mapping around the map's target at the view's centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Latitude is spaced evenly here, unlike the SDK's Mercator-based map, so points far from the
 * target land elsewhere on screen.
 */
public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point p) {
        MapStatus s = map.getMapStatus();
        double d = degreesPerPixel(s.zoom);
        return new LatLng(s.target.latitude - (p.y - map.view.getHeight() / 2.0) * d,
                s.target.longitude + (p.x - map.view.getWidth() / 2.0) * d);
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus s = map.getMapStatus();
        double d = degreesPerPixel(s.zoom);
        return new Point((int) Math.round(map.view.getWidth() / 2.0 + (latLng.longitude - s.target.longitude) / d),
                (int) Math.round(map.view.getHeight() / 2.0 - (latLng.latitude - s.target.latitude) / d));
    }

    private static double degreesPerPixel(float zoom) {
        return 360 / (256 * Math.pow(2, zoom));
    }
}
