/*
 * Keeps a list of items and rebuilds all its markers on each cluster() call, which also runs when
 * a map move or zoom finishes. Every marker drawn before is removed first, and items are grouped
 * by distance in screen pixels. A single item gets its own rotated icon and is recorded so a tap
 * can be traced back to it; a group gets a count badge that taps ignore. Redraws on move and tap
 * handling happen only when it is registered as the map's status-change and marker-click listener.
 */
package com.app.changjiangchuan.map.clusterutil.clustering;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.TextView;

import com.app.changjiangchuan.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws its items on the map: items close together on screen at the current zoom become one marker
 * showing their count, an item that stands alone gets a marker of its own.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener {
    // Items nearer than this on screen are drawn as one cluster.
    private static final int CLUSTER_DISTANCE_DP = 40;

    private final Context context;
    private final BaiduMap map;
    private final List<T> items = new ArrayList<>();
    /**
     * Every marker from the last redraw, kept so the next redraw can remove them all.
     */
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Only single-item markers are keys, so a tap on a cluster finds nothing.
     */
    private final Map<Marker, T> itemMarkers = new HashMap<>();
    private OnClusterItemClickListener<T> onClusterItemClickListener;

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public ClusterManager(Context context, BaiduMap map) {
        this.context = context;
        this.map = map;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
    }

    /**
     * Adding does not draw anything; call cluster() or wait for the next map move.
     */
    public void addItem(T item) {
        items.add(item);
    }

    public void clearItems() {
        // Markers already on the map stay until the next cluster() call.
        items.clear();
    }

    /**
     * Redraws its items, each in the first group whose first item lies near it on screen.
     */
    public void cluster() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        itemMarkers.clear();
        Projection projection = map.getProjection();
        // 40 dp converted to pixels, e.g. 120 px at density 3.0.
        float distance = CLUSTER_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        List<List<T>> groups = new ArrayList<>();
        List<Point> centres = new ArrayList<>();
        for (T item : items) {
            Point point = projection.toScreenLocation(item.getPosition());
            int group = 0;
            // Greedy: the first group whose anchor is within distance wins, and anchors never
            // move, so the result depends on item order. For example, with distance 120 and items
            // at x 0, 100 and 200 on one row, 100 joins the group anchored at 0, while 200 is 200
            // from that anchor and starts its own group, even though it is only 100 from the
            // second item.
            while (group < groups.size() && Math.hypot(point.x - centres.get(group).x,
                    point.y - centres.get(group).y) >= distance) {
                group++;
            }
            // No group is near enough, so this item anchors a new group at its own screen point.
            if (group == groups.size()) {
                groups.add(new ArrayList<>());
                centres.add(point);
            }
            groups.get(group).add(item);
        }
        for (List<T> group : groups) {
            T first = group.get(0);
            // A cluster is placed at its first item's position, not at the mean of its items.
            MarkerOptions options = new MarkerOptions().position(first.getPosition());
            if (group.size() == 1) {
                // The rotation is 360 minus the clockwise heading, e.g. heading 90 gives 270.
                options.icon(first.getBitmapDescriptor()).rotate(360.0f - first.getRoate());
            } else {
                TextView count = new TextView(context);
                count.setBackgroundResource(R.drawable.cluster);
                count.setGravity(Gravity.CENTER);
                count.setTextColor(0xFFFFFFFF);
                count.setText(String.valueOf(group.size()));
                // The badge is a TextView turned into a bitmap; it is never attached to a layout.
                options.icon(BitmapDescriptorFactory.fromView(count));
            }
            Marker marker = (Marker) map.addOverlay(options);
            markers.add(marker);
            for (T item : group) {
                // Clustered items receive null, so holders can tell they have no marker of their
                // own.
                item.setMarker(group.size() == 1 ? marker : null);
            }
            if (group.size() == 1) {
                itemMarkers.put(marker, first);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = itemMarkers.get(marker);
        // Returns whatever the listener returns; it is false for cluster markers, for markers this
        // manager did not record, or when no listener is set.
        return item != null && onClusterItemClickListener != null
                && onClusterItemClickListener.onClusterItemClick(item);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Redraws once the map stops moving, because the grouping depends on zoom and screen
        // position.
        cluster();
    }
}
