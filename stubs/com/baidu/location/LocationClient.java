// Stand-in for the location SDK's client, a device: start() delivers one fix, 500 ms later, from the
// system properties location.latitude, location.longitude and location.radius.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class LocationClient {
    private static boolean privacyAgreed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BDLocationListener listener;
    private final Runnable fix = () -> listener.onReceiveLocation(new BDLocation(
            Double.parseDouble(System.getProperty("location.latitude")),
            Double.parseDouble(System.getProperty("location.longitude")),
            Float.parseFloat(System.getProperty("location.radius"))));

    public static void setAgreePrivacy(boolean agreed) {
        privacyAgreed = agreed;
    }

    public LocationClient(Context context) throws Exception {
        if (!privacyAgreed) throw new Exception("LocationClient: privacy not agreed");
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the option in this stub, unlike the SDK, where settings such as the scan span shape
     * later fixes.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        handler.postDelayed(fix, 500);
    }

    public void stop() {
        handler.removeCallbacks(fix);
    }
}
