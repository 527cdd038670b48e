/*
 * Ship popup with the follow label and no contact lookup at creation, so it shows only the fields
 * already in its model.
 */
package com.app.changjiangchuan.map;

import android.content.Context;

import com.app.changjiangchuan.R;
import com.app.changjiangchuan.map.model.ShipMapModel;

/**
 * The popup of any other ship; MapActivity decides whether it asks for the contact.
 */
public class BlueShipPopUpWindow extends BaseShipPopUpWindow {

    public BlueShipPopUpWindow(Context context, ShipMapModel model) {
        super(context, model, R.string.follow);
    }
}
