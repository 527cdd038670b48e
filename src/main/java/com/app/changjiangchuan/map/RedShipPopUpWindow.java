/*
 * Shows the unfollow label on the shared follow button; pressing it sends the same follow request,
 * and the returned state goes to the listener.
 */
package com.app.changjiangchuan.map;

import android.content.Context;

import com.app.changjiangchuan.R;
import com.app.changjiangchuan.map.model.ShipMapModel;

/**
 * The popup of a followed ship: no view is used, its button unfollows.
 */
public class RedShipPopUpWindow extends BaseShipPopUpWindow {

    public RedShipPopUpWindow(Context context, ShipMapModel model) {
        super(context, model, R.string.unfollow);
    }
}
