/*
 * Behaves exactly like AreaAdapter under its own type, adding nothing to the rows or the
 * drop-down.
 */
package com.app.changjiangchuan.map;

import android.content.Context;

import com.app.changjiangchuan.home.model.Area;

import java.util.List;

/**
 * The city dialog's adapter; MapActivity names only its type.
 */
public class CitySelectAdapter extends AreaAdapter {

    public CitySelectAdapter(Context context, List<Area> areas) {
        super(context, areas);
    }
}
