/*
 * Ship popup with the follow label. Because queryData runs in the constructor, the text first
 * shows the model passed in and is redrawn when the contact response arrives.
 */
package com.app.changjiangchuan.map;

import android.content.Context;

import com.app.changjiangchuan.R;
import com.app.changjiangchuan.map.model.ShipMapModel;

/**
 * The popup of a ship with an offer: it asks for the contact as soon as it is made.
 */
public class GreenShipPopUpWindow extends BaseShipPopUpWindow {

    public GreenShipPopUpWindow(Context context, ShipMapModel model) {
        super(context, model, R.string.follow);
        queryData();
    }
}
