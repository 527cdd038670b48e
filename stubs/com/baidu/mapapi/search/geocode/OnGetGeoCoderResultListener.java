// Stand-in for the search SDK's geocoding listener.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult r);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult r);
}
