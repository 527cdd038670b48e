/*
 * Gives each test its own python3 ship server and helpers that open MapActivity and read the map's
 * overlays, camera, popups and bar. Server answers come from other threads through the main
 * looper, so tests use waitFor, which sleeps in real time and also advances Robolectric's paused
 * clock.
 */
package com.app.changjiangchuan.map;

import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.changjiangchuan.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the ship server's stand-in with its data file for each test, and opens the map.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MapTestBase {
    private Process server;
    protected MapActivity map;
    protected BaiduMap baiduMap;

    @Before
    public void startServer() throws Exception {
        // The paths are relative to the working directory, and error output is discarded, so a
        // server that fails to start shows up later as a timeout.
        server = new ProcessBuilder("python3", "stubs/server/ship_server.py", "stubs/server/ships.json")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Reading one byte blocks until the server prints, so no test posts before it listens; if
        // the process exits silently, read returns -1 and the test goes on.
        server.getInputStream().read(); // its first line: listening
    }

    @After
    public void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    // The map's window takes the focus, as on a device.
    protected void open(Intent intent) {
        map = Robolectric.buildActivity(MapActivity.class, intent).setup().windowFocusChanged(true).get();
        baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
    }

    protected void openWithShips() {
        open(null);
        // The blue ship at 32.12, 118.77 serves as the sign that the ships in view have been
        // drawn.
        waitFor(() -> ship(32120000, 118770000) != null);
    }

    /**
     * Lets the main looper run, with time passing, until the server's answers have done their work.
     */
    protected static void waitFor(BooleanSupplier done) {
        // The condition is checked before each wait, so a true one returns at once; otherwise
        // there are up to 300 rounds of 20 ms real sleep and 50 ms looper time, about 6 s and 15
        // s.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 300) {
                throw new AssertionError("timed out");
            }
            LockSupport.parkNanos(20_000_000);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    protected <T> List<T> overlays(Class<T> type) {
        return baiduMap.getOverlays().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    // The marker at a position in millionths of a degree, as the server gives it.
    protected Marker ship(int lat, int lon) {
        // Compares doubles exactly: 32125000 must match 32125000 / 1e6 to the last bit, and no
        // marker there gives null.
        return overlays(Marker.class).stream().filter(marker -> marker.getPosition().latitude == lat / 1e6
                && marker.getPosition().longitude == lon / 1e6).findFirst().orElse(null);
    }

    protected void tap(LatLng at) {
        Point point = baiduMap.getProjection().toScreenLocation(at);
        MapView view = map.findViewById(R.id.bmapView);
        // A press at 0 ms and a release at 10 ms on one point make a short tap with no drag; the
        // idle afterwards runs the click handlers.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, point.x, point.y, 0));
        ShadowLooper.idleMainLooper();
    }

    protected List<String> texts() {
        return overlays(Text.class).stream().map(Text::getText).collect(Collectors.toList());
    }

    protected long timeLabels() {
        // Counts only labels shaped like the DateTimeUtils pattern, so ship names and counts are
        // left out.
        return texts().stream().filter(text -> text.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")).count();
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    protected String barRight() {
        return ((TextView) map.findViewById(R.id.bar_right)).getText().toString();
    }
}
