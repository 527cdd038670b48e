/*
 * Popup with two text fields and a search button. The button passes the MMSI given at construction
 * and both typed dates to the listener, then closes.
 */
package com.app.changjiangchuan.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.app.changjiangchuan.R;

/**
 * Asks for the first and last day (yyyy-MM-dd) of a ship's track.
 */
public class CbgjPopUpWindow extends PopupWindow {

    public interface SearchCbgjListener {
        void searchCbgj(String mmsi, String startTime, String endTime);
    }

    private SearchCbgjListener searchCbgjListener;

    public CbgjPopUpWindow(Context context, String mmsi) {
        // The final true makes the popup focusable, which the EditTexts need in order to take
        // keyboard input.
        super(LayoutInflater.from(context).inflate(R.layout.popup_cbgj, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        EditText et_start = getContentView().findViewById(R.id.et_start);
        EditText et_end = getContentView().findViewById(R.id.et_end);
        getContentView().findViewById(R.id.btn_search).setOnClickListener(v -> {
            if (searchCbgjListener != null) {
                // The texts go out as typed, with no format check, so an empty field arrives as an
                // empty string.
                searchCbgjListener.searchCbgj(mmsi, et_start.getText().toString(), et_end.getText().toString());
            }
            // Closes even when no listener is set, so a click never leaves the popup open.
            dismiss();
        });
    }

    public void setSearchCbgjListener(SearchCbgjListener listener) {
        searchCbgjListener = listener;
    }
}
