/*
 * Opens the app as a launcher tap would and, once the map has drawn, prints its bar title,
 * right-bar text, marker count and text labels. It asserts nothing, so it fails only through a
 * timeout in waitFor or an exception.
 */
package com.app.changjiangchuan.map;

import android.content.Context;
import android.widget.TextView;

import com.app.changjiangchuan.R;
import com.baidu.mapapi.map.Marker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app (the README's start command): the ship server's stand-in, then MapActivity from the
 * launcher intent under Robolectric, and prints what the map shows once the ships in view are drawn.
 */
public class Launch extends MapTestBase {

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent carries no "model" extra, so the map opens without a handed-in ship.
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Provider markers carry "service_provider_model"; the others are ships and clusters.
        waitFor(() -> overlays(Marker.class).stream()
                .anyMatch(marker -> marker.getExtraInfo() == null || marker.getExtraInfo().containsKey("model")));
        System.out.println("title: " + ((TextView) map.findViewById(R.id.bar_title)).getText());
        System.out.println("bar: " + barRight());
        System.out.println("markers: " + overlays(Marker.class).size() + ", labels: " + texts());
    }
}
