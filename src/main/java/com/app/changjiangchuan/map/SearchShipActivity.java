/*
 * Screen with one MMSI field: search builds a ShipMapModel holding only the trimmed MMSI, returns
 * it as the result and closes.
 */
package com.app.changjiangchuan.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.changjiangchuan.R;
import com.app.changjiangchuan.common.ui.BaseBarActivity;
import com.app.changjiangchuan.map.model.ShipMapModel;

/**
 * Takes an MMSI and hands a ShipMapModel of it back to the map in the extra "model".
 */
public class SearchShipActivity extends BaseBarActivity {
    private EditText et_mmsi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ship);
        setTitleText(getString(R.string.search));
        et_mmsi = findViewById(R.id.et_mmsi);
        findViewById(R.id.btn_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick keeps the bar's back button working, because this class replaces the
        // shared click listener.
        super.onClick(v);
        if (v.getId() == R.id.btn_search) {
            ShipMapModel model = new ShipMapModel();
            // All other fields of the model stay null or zero, and an empty field yields an empty
            // MMSI string.
            model.setMmsi(et_mmsi.getText().toString().trim());
            setResult(RESULT_OK, new Intent().putExtra("model", model));
            finish();
        }
    }
}
