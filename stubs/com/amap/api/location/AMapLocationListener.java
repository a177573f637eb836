package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's listener (com.amap.api.location, not usable here): hears each
 * answer of an AMapLocationClient.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
