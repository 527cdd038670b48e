// Stand-in for the search SDK's geocoder, a server: finds the cities of cities.txt, answers on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Only exact names in the file are found; the SDK resolves addresses over the network, and
     * here a missing file or malformed line throws instead.
     */
    public boolean geocode(GeoCodeOption option) {
        GeoCodeResult result = new GeoCodeResult(cities().get(option.address != null ? option.address : option.city));
        handler.post(() -> {
            if (listener != null) listener.onGetGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    /** name,latitude,longitude a line */
    private static Map<String, LatLng> cities() {
        Map<String, LatLng> cities = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                GeoCoder.class.getResourceAsStream("cities.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split(",");
                cities.put(f[0], new LatLng(Double.parseDouble(f[1]), Double.parseDouble(f[2])));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return cities;
    }
}
