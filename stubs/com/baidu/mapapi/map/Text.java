// Stand-in for the map SDK's text overlay: remembers its text and position.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Text extends Overlay {
    private final String text;
    private final LatLng position;

    Text(TextOptions options) {
        text = options.text;
        position = options.position;
    }

    public String getText() {
        return text;
    }

    public LatLng getPosition() {
        return position;
    }
}
