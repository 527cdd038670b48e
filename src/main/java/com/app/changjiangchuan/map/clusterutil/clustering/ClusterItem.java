/*
 * Contract between the clustering code and its map items: the position to place an item, the icon
 * and heading used when it is drawn alone, and a hook to receive its marker.
 */
package com.app.changjiangchuan.map.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/**
 * An item that a ClusterManager draws: alone with its own icon and rotation, or inside a cluster.
 */
public interface ClusterItem {

    LatLng getPosition();

    BitmapDescriptor getBitmapDescriptor();

    // The heading in degrees, clockwise from north.
    float getRoate();

    // The marker drawn for the item alone, or null while it is inside a cluster.
    void setMarker(Marker marker);
}
