// Stand-in for the location SDK's request options: accepted and ignored.
package com.baidu.location;

public final class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    /**
     * Every setter here discards its argument, unlike the SDK, which stores it.
     */
    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setWifiCacheTimeOut(int timeOut) {
    }
}
