/*
 * Wraps one ship for clustering. It holds a fixed position and colour type, the ship's model, its
 * heading, a selected flag, and the marker ClusterManager last drew for it.
 */
package com.app.changjiangchuan.map;

import com.app.changjiangchuan.R;
import com.app.changjiangchuan.map.clusterutil.clustering.ClusterItem;
import com.app.changjiangchuan.map.model.ShipMapModel;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/**
 * A ship on the map. Type 0 is red (a followed ship, drawn by MapActivity), 1 green (a ship with an
 * offer) and 2 blue; green and blue ones are drawn by the ClusterManager.
 */
public class ShipItem implements ClusterItem {
    private final LatLng position;
    private final int type;
    private ShipMapModel model;
    /**
     * Heading in degrees; ClusterManager rotates the marker by 360 minus this value.
     */
    private float roate;
    private boolean select;
    /**
     * Set by ClusterManager on every redraw; null while the ship is part of a cluster of several
     * items.
     */
    private Marker marker;

    public ShipItem(LatLng position, int type) {
        this.position = position;
        this.type = type;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public ShipMapModel getModel() {
        return model;
    }

    public void setModel(ShipMapModel model) {
        this.model = model;
    }

    @Override
    public float getRoate() {
        return roate;
    }

    public void setRoate(float roate) {
        this.roate = roate;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Marker getMarker() {
        return marker;
    }

    @Override
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // Only type 1 gets the green icon; every other type, including 0, falls through to blue.
        if (type == 1) {
            // A new descriptor is made on each call, so a change to select shows only after the
            // next cluster().
            return BitmapDescriptorFactory.fromResource(select ? R.drawable.ship_green_select : R.drawable.ship_green);
        }
        return BitmapDescriptorFactory.fromResource(select ? R.drawable.ship_blue_select : R.drawable.ship_blue);
    }
}
