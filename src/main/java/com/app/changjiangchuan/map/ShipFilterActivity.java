/*
 * Shows the current min and max tonnage from the map's search request and lets the user edit them.
 * It returns the same request with the new bounds and the box fields untouched.
 */
package com.app.changjiangchuan.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.changjiangchuan.R;
import com.app.changjiangchuan.common.ui.BaseBarActivity;
import com.app.changjiangchuan.map.model.LocationSearchRequest;

/**
 * Edits the tonnage bounds of the map's LocationSearchRequest, handed in and back in the extra "model".
 */
public class ShipFilterActivity extends BaseBarActivity {
    private LocationSearchRequest request;
    private EditText et_min;
    private EditText et_max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_filter);
        setTitleText(getString(R.string.ship_filter));
        // The extra is required; without it request is null and the following setText calls throw.
        request = (LocationSearchRequest) getIntent().getSerializableExtra("model");
        et_min = findViewById(R.id.et_min);
        et_max = findViewById(R.id.et_max);
        et_min.setText(request.getMin());
        et_max.setText(request.getMax());
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            // Values are only trimmed, never checked as numbers, so an empty field is returned as
            // an empty string.
            request.setMin(et_min.getText().toString().trim());
            request.setMax(et_max.getText().toString().trim());
            // The request read from the intent is a deserialized copy, so the caller sees the new
            // bounds only through this result.
            setResult(RESULT_OK, new Intent().putExtra("model", request));
            finish();
        }
    }
}
