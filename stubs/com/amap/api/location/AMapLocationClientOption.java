package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocationClientOption (com.amap.api.location, not usable
 * here). The stand-in reads the device's last known fix, so the mode and WiFi scanning change
 * nothing; whether a place is named and whether locating goes on are kept.
 */
public class AMapLocationClientOption {
    boolean needAddress = true;
    boolean onceLocation = false;

    public enum AMapLocationMode {
        Battery_Saving
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
    }
}
