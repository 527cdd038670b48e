// Stand-in for the map SDK's text options: keeps text and position for the Text; styling is ignored.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {
    String text;
    LatLng position;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions bgColor(int color) {
        return this;
    }

    public TextOptions fontSize(int size) {
        return this;
    }

    public TextOptions fontColor(int color) {
        return this;
    }

    public TextOptions rotate(float rotate) {
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Alignment is dropped too, so the SDK's placement of text relative to its position is lost.
     */
    public TextOptions align(int alignX, int alignY) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Text(this);
    }
}
