// Stand-in for the map SDK's marker overlay: remembers position, icon, rotation and extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final float rotate;
    private BitmapDescriptor icon;
    private Bundle extraInfo;

    Marker(MarkerOptions options) {
        position = options.position;
        rotate = options.rotate;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getRotate() {
        return rotate;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /**
     * Ignored here; the SDK's marker switches its perspective effect with this.
     */
    public void setPerspective(boolean perspective) {
    }
}
