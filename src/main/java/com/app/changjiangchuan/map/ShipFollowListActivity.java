/*
 * Loads the followed ships from the server into a plain list of name-and-MMSI rows; tapping a row
 * returns that ship as the result and closes the screen.
 */
package com.app.changjiangchuan.map;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.changjiangchuan.R;
import com.app.changjiangchuan.common.ui.BaseBarActivity;
import com.app.changjiangchuan.map.model.ShipFollowModel;
import com.library.http.EasyHttp;
import com.library.http.callback.CallBack;
import com.library.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * The followed ships; a tap hands the ShipFollowModel back to the map in the extra "model".
 */
public class ShipFollowListActivity extends BaseBarActivity {
    /**
     * Parallel to the adapter's strings: both are filled in the same order from one response, so a
     * row's position indexes this list.
     */
    private final List<ShipFollowModel> ships = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_follow_list);
        setTitleText(getString(R.string.follow_list));
        ListView list_follow = findViewById(R.id.list_follow);
        // The adapter starts empty; rows appear only after the request succeeds, and on error the
        // list stays empty and a toast is shown.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list_follow.setAdapter(adapter);
        list_follow.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("model", ships.get(position)));
            finish();
        });
        bindDisposable(EasyHttp.post("shipFollow/list").execute(new CallBack<List<ShipFollowModel>>() {
            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(List<ShipFollowModel> data) {
                // Appends to the list; the request runs once per creation, so this list and the
                // adapter start empty together.
                ships.addAll(data);
                for (ShipFollowModel ship : data) {
                    // Name and MMSI are joined by two spaces, e.g. chuanming "A" and mmsi "123"
                    // show as "A  123".
                    adapter.add(ship.getChuanming() + "  " + ship.getMmsi());
                }
            }
        }));
    }
}
