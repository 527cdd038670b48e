// Stand-in for the map SDK's map view: an empty FrameLayout that turns touches into drags and taps on its map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private boolean loadPosted, dragging;
    private Point down;
    private LatLng dragStart;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * The three lifecycle methods do nothing in this stub, whereas the SDK's MapView resumes,
     * pauses and releases its map rendering in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!loadPosted && w > 0 && h > 0) {
            loadPosted = true;
            post(() -> {
                if (map.loadedCallback != null) map.loadedCallback.onMapLoaded();
            });
        }
    }

    /**
     * Only one-finger drags and taps are handled here; pinch zoom, rotation and other SDK gestures
     * never change the status.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Point p = new Point(Math.round(e.getX()), Math.round(e.getY()));
        BaiduMap.OnMapStatusChangeListener l = map.statusListener;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down = p;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (down == null) break;
                if (!dragging && Math.hypot(p.x - down.x, p.y - down.y)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    dragStart = map.status.target;
                    if (l != null) l.onMapStatusChangeStart(map.status);
                }
                if (dragging) {
                    LatLng from = map.getProjection().fromScreenLocation(down);
                    LatLng to = map.getProjection().fromScreenLocation(p);
                    map.status = new MapStatus(new LatLng(dragStart.latitude + from.latitude - to.latitude,
                            dragStart.longitude + from.longitude - to.longitude), map.status.zoom);
                    if (l != null) l.onMapStatusChange(map.status);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (l != null) l.onMapStatusChangeFinish(map.status);
                } else if (down != null) {
                    tap(p);
                }
                down = null;
                break;
        }
        return true;
    }

    private void tap(Point p) {
        float radius = 20 * getResources().getDisplayMetrics().density;
        List<Overlay> overlays = map.getOverlays();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (!(overlays.get(i) instanceof Marker)) continue;
            Marker m = (Marker) overlays.get(i);
            Point q = map.getProjection().toScreenLocation(m.getPosition());
            if (Math.hypot(q.x - p.x, q.y - p.y) <= radius) {
                if (map.markerClickListener != null) map.markerClickListener.onMarkerClick(m);
                return;
            }
        }
        if (map.clickListener != null) map.clickListener.onMapClick(map.getProjection().fromScreenLocation(p));
    }
}
