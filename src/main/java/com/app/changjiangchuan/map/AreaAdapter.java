/*
 * Shows a list of Area objects in a Spinner using the platform's simple item layouts; each row's
 * text is the Area's name, taken from toString.
 */
package com.app.changjiangchuan.map;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.app.changjiangchuan.home.model.Area;

import java.util.List;

/**
 * Spinner rows of Area names.
 */
public class AreaAdapter extends ArrayAdapter<Area> {

    public AreaAdapter(Context context, List<Area> areas) {
        super(context, android.R.layout.simple_spinner_item, areas);
        // Without this call the drop-down would reuse the compact layout of the closed row.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
