/*
 * Checks MapActivity end to end under Robolectric against the ship server that MapTestBase starts:
 * markers, icons, labels, routes, popups, the right-bar counter and camera moves. Each test opens
 * the map, lets waitFor run the looper until answers have landed, then taps markers or clicks
 * views as a user would. Side screens go through useScreen and the city dialog through chooseCity.
 */
package com.app.changjiangchuan.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.changjiangchuan.R;
import com.app.changjiangchuan.ship.Model.ShipModel;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapActivityTest extends MapTestBase {

    @Test
    public void launcherOpensTheMapWithFixCountAndProviders() {
        Context context = RuntimeEnvironment.getApplication();
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        assertEquals("定位找船", ((TextView) map.findViewById(R.id.bar_title)).getText().toString());
        // The fix is posted 500 ms after the location client starts, so it arrives only because
        // waitFor keeps advancing the looper clock.
        waitFor(() -> barRight().equals("今日可查看剩余5条信息") && baiduMap.getLocationData() != null);
        assertEquals(32.0603, baiduMap.getLocationData().latitude, 1e-9);
        // A moment after the fix the camera goes within 0.01 degree of 32.1198, 118.754293.
        waitFor(() -> Math.abs(baiduMap.getMapStatus().target.latitude - 32.1248) <= 0.005);
        assertEquals(118.759293, baiduMap.getMapStatus().target.longitude, 0.005);
        Marker provider = ship(32122000, 118760000);
        assertTrue(texts().contains("南京船舶服务站"));
        // The provider's icon is built from a view, not a resource, and it can appear after the
        // marker does, hence the wait.
        waitFor(() -> provider.getIcon().getView() != null);
    }

    @Test
    public void shipsInViewAreDrawnInTheirColoursAndClusters() {
        openWithShips();
        assertEquals(R.drawable.ship_red, ship(32125000, 118755000).getIcon().getResourceId());
        assertTrue(texts().contains("苏宁港001"));
        assertEquals(R.drawable.ship_green, ship(32130000, 118765000).getIcon().getResourceId());
        Marker blue = ship(32120000, 118770000);
        assertEquals(R.drawable.ship_blue, blue.getIcon().getResourceId());
        assertEquals(180f, blue.getRotate(), 0);
        // 412000004 and 412000005 lie a few metres apart: one marker with their count.
        assertEquals("2", ((TextView) ship(32118000, 118750000).getIcon().getView()).getText().toString());
        // The two positions differ by 100 millionths in each coordinate, about 11 m north and 9 m
        // east, yet only the first holds a marker.
        assertNull(ship(32118100, 118750100));
    }

    @Test
    public void redShipShowsPopupAndRouteUntilTheMapIsTapped() {
        openWithShips();
        Marker red = ship(32125000, 118755000);
        tap(red.getPosition());
        assertTrue(popup() instanceof RedShipPopUpWindow && popup().isShowing());
        assertEquals(R.drawable.ais, red.getIcon().getResourceId());
        // Four positions in the last 72 hours: a dotted line, and a dot and a time on all but the last.
        waitFor(() -> !overlays(Polyline.class).isEmpty());
        assertEquals(4, overlays(Polyline.class).get(0).getPoints().size());
        assertEquals(3, timeLabels());
        // A red ship leaves the count at 5, while a green or blue ship takes one from it.
        assertEquals("今日可查看剩余5条信息", barRight());

        // A tap on open map, away from every marker, undoes the whole selection.
        tap(new LatLng(32.14, 118.74));
        assertFalse(popup().isShowing());
        assertTrue(overlays(Polyline.class).isEmpty());
        assertEquals(0, timeLabels());
        assertEquals(R.drawable.ship_red, red.getIcon().getResourceId());
    }

    @Test
    public void greenAndBlueShipsAskForTheContactAndUseAView() {
        openWithShips();
        Marker green = ship(32130000, 118765000);
        tap(green.getPosition());
        assertEquals(R.drawable.ship_green_select, green.getIcon().getResourceId());
        // Opening a green ship takes the count from 5 to 4, and the popup then shows the contact
        // number.
        waitFor(() -> barRight().equals("今日可查看剩余4条信息") && !overlays(Polyline.class).isEmpty());
        assertTrue(popupText(R.id.tv_info).contains("13800000002"));

        Marker blue = ship(32120000, 118770000);
        tap(blue.getPosition());
        assertTrue(popup() instanceof BlueShipPopUpWindow);
        // Selecting a second ship returns the first to its plain icon, and the count goes on down
        // to 3.
        assertEquals(R.drawable.ship_green, green.getIcon().getResourceId());
        assertEquals(R.drawable.ship_blue_select, blue.getIcon().getResourceId());
        waitFor(() -> barRight().equals("今日可查看剩余3条信息"));
        assertTrue(popupText(R.id.tv_info).contains("13900000003"));
    }

    @Test
    public void providerShowsItsPopup() {
        openWithShips();
        tap(ship(32128000, 118748000).getPosition());
        assertTrue(popup() instanceof ServiceProvidePopupWindow);
        assertEquals("下关船舶维修点", popupText(R.id.tv_title));
        assertEquals("025-87654321", popupText(R.id.tv_tel));
    }

    @Test
    public void followingAShipTurnsItRed() {
        openWithShips();
        tap(ship(32130000, 118765000).getPosition());
        popup().getContentView().findViewById(R.id.btn_follow).performClick();
        // The marker is looked up afresh on each round and checked for null, because it can be
        // missing while the map redraws its ships.
        waitFor(() -> ship(32130000, 118765000) != null
                && ship(32130000, 118765000).getIcon().getResourceId() == R.drawable.ship_red);
    }

    @Test
    public void backClosesTheScreen() {
        // Opens without waiting for ships, since the back button needs nothing from the server.
        open(null);
        map.findViewById(R.id.bar_back).performClick();
        assertTrue(map.isFinishing());
    }


    // Clicks a view of the map, uses the screen it opens as a user would, and hands its result back.
    private <A extends Activity> void useScreen(int viewId, Class<A> screen, Consumer<A> user) {
        map.findViewById(viewId).performClick();
        // Takes the intent that the click passed to startActivityForResult; if the click started
        // nothing that way, the lookup gives null and this line throws.
        Intent started = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The side screen is built from that same intent, so it sees whatever extras the map put
        // in.
        A activity = Robolectric.buildActivity(screen, started).setup().get();
        user.accept(activity);
        assertTrue(activity.isFinishing());
        // receiveResult hands the screen's result code and intent to the map's onActivityResult,
        // under the request code it was started with.
        shadowOf(map).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    private void search(String mmsi) {
        useScreen(R.id.text_search, SearchShipActivity.class, search -> {
            ((EditText) search.findViewById(R.id.et_mmsi)).setText(mmsi);
            search.findViewById(R.id.btn_search).performClick();
        });
    }

    @Test
    public void searchFindsTheShipOrShowsTheServersMessage() {
        openWithShips();
        search("412000006");
        // Finding 412000006 centres the camera exactly on its position: 30592800 / 1e6 = 30.5928.
        waitFor(() -> ship(30592800, 114305500) != null && !overlays(Polyline.class).isEmpty());
        assertEquals(30.5928, baiduMap.getMapStatus().target.latitude, 1e-9);
        assertTrue(popup() instanceof BlueShipPopUpWindow);
        search("400000000");
        // A number that is not in the data ends in a toast with this text instead of a marker.
        waitFor(() -> "未找到该船舶".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void filterKeepsTheShipsWithinTheTonnageAndCountsThem() {
        openWithShips();
        useScreen(R.id.img_filter, ShipFilterActivity.class, filter -> {
            ((EditText) filter.findViewById(R.id.et_min)).setText("1000");
            ((EditText) filter.findViewById(R.id.et_max)).setText("2500");
            filter.findViewById(R.id.btn_submit).performClick();
        });
        TextView badge = map.findViewById(R.id.tv_filter_num);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // Three ships pass the 1000 to 2500 filter; the red ship at 32.125, 118.755 is among those
        // dropped.
        assertEquals("3", badge.getText().toString());
        assertNull(ship(32125000, 118755000));
        assertEquals(R.drawable.ship_green, ship(32130000, 118765000).getIcon().getResourceId());
        // The filter clears the map once: the providers come back, and a later search adds to it.
        waitFor(() -> ship(32128000, 118748000) != null);
        // Moving to the city at 31.2304 leaves no filtered ship in view, so the badge reads 0, yet
        // the green marker stays because the map is not cleared a second time.
        chooseCity(3, 1);
        waitFor(() -> badge.getText().toString().equals("0"));
        assertNotNull(ship(32130000, 118765000));
    }

    @Test
    public void followedShipIsCentredWithTheRedPopupAndRoute() {
        openWithShips();
        useScreen(R.id.img_follow, ShipFollowListActivity.class, list -> {
            ListView rows = list.findViewById(R.id.list_follow);
            // The list fills from the server after the screen opens, so the test waits for its one
            // row.
            waitFor(() -> rows.getAdapter().getCount() == 1);
            assertEquals("苏宁港001  412000001", rows.getAdapter().getItem(0));
            shadowOf(rows).performItemClick(0);
        });
        // 32125000 / 1e6 = 32.125: the camera goes exactly to the followed ship.
        assertEquals(32.125, baiduMap.getMapStatus().target.latitude, 1e-9);
        assertEquals("苏宁港001", popupText(R.id.tv_name));
        waitFor(() -> !overlays(Polyline.class).isEmpty());
    }

    @Test
    public void trackIsDrawnWithATimeAtEveryPoint() {
        openWithShips();
        tap(ship(32125000, 118755000).getPosition());
        PopupWindow red = popup();
        waitFor(() -> overlays(Polyline.class).size() == 1);
        // A day range without positions draws an empty line and no time.
        searchTrack(red, "2000-01-01", "2000-01-02");
        // Earlier routes stay on the map: each search adds a line, the tap's three time labels
        // remain, and the empty line adds none.
        waitFor(() -> overlays(Polyline.class).size() == 2);
        assertEquals(3, timeLabels());
        searchTrack(red, LocalDate.now().minusDays(4).toString(), LocalDate.now().toString());
        waitFor(() -> overlays(Polyline.class).size() == 3);
        assertEquals(5, overlays(Polyline.class).get(2).getPoints().size());
        // This search labels every one of its 5 points, unlike the tap's route, so there are 3 + 5
        // = 8 labels in all.
        assertEquals(3 + 5, timeLabels());
    }

    private void searchTrack(PopupWindow shipPopup, String start, String end) {
        shipPopup.getContentView().findViewById(R.id.btn_track).performClick();
        assertTrue(popup() instanceof CbgjPopUpWindow);
        ((EditText) popup().getContentView().findViewById(R.id.et_start)).setText(start);
        ((EditText) popup().getContentView().findViewById(R.id.et_end)).setText(end);
        popup().getContentView().findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void cityDialogMovesTheMapToTheChosenCity() {
        openWithShips();
        LatLng before = baiduMap.getMapStatus().target;
        // A city left on the placeholder submits without moving the camera.
        chooseCity(0, -1);
        assertEquals(before, baiduMap.getMapStatus().target);
        chooseCity(0, 0);
        // Exact equality holds because the map keeps the target it is given; 32.0603 is also the
        // latitude of the launch fix.
        waitFor(() -> baiduMap.getMapStatus().target.latitude == 32.0603);
        // A province without cities offers itself after the placeholder.
        chooseCity(3, 1);
        waitFor(() -> baiduMap.getMapStatus().target.latitude == 31.2304);
    }

    // Picks a province and a city (-1 leaves the 请选择市 placeholder) and submits.
    private void chooseCity(int province, int city) {
        map.findViewById(R.id.tv_city_switch).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_province)).setSelection(province);
        // Each idle lets the spinner's selection callbacks, posted to the main looper, run before
        // the next step reads their result; the city list depends on the province.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Spinner cities = dialog.findViewById(R.id.spinner_city);
        cities.setSelection(city < 0 ? cities.getCount() - 1 : city);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        dialog.findViewById(R.id.tv_city_submit).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void handedInShipIsMarkedWithTheGreenPopupAndRoute() {
        // Fields left out of the JSON stay null, and consumed stays false.
        ShipModel ship = new Gson().fromJson("{\"mmsi\":\"412000002\",\"title\":\"苏宁港002\",\"lat\":32130000,"
                + "\"lon\":118765000,\"dunwei\":\"1500\",\"aid\":\"A1\"}", ShipModel.class);
        open(new Intent().putExtra("model", ship));
        // A handed-in ship is selected at once, with the camera on it: 32130000 / 1e6 = 32.13.
        assertEquals(R.drawable.ship_green_select, ship(32130000, 118765000).getIcon().getResourceId());
        assertEquals(32.13, baiduMap.getMapStatus().target.latitude, 1e-9);
        assertTrue(popup() instanceof GreenShipPopUpWindow);
        // Like a tapped green ship, it takes the count from 5 to 4.
        waitFor(() -> barRight().equals("今日可查看剩余4条信息") && !overlays(Polyline.class).isEmpty());
    }
}
