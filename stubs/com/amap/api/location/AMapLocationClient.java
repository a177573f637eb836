package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import standin.amap.Places;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location, not usable here:
 * its answers come from AMap's servers). Once started it answers its listener on the main thread
 * with the device's newest last known fix (GPS or network provider of Android's LocationManager),
 * error code 0, named by the nearest place of standin.amap.Places; with no fix, error code 13 and
 * its text. Unless the option asks for one answer, it answers again every 2 s until stopped.
 */
public class AMapLocationClient {
    /** AMap's code for a location that failed with nothing to go by. */
    private static final int ERROR_CODE_NO_FIX = 13;
    private static final long INTERVAL = 2000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (started && listener != null) {
                listener.onLocationChanged(locate());
                if (started && !option.onceLocation) {
                    handler.postDelayed(this, INTERVAL);
                }
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(answer);
        handler.post(answer);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(answer);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (fix == null || network != null && network.getTime() > fix.getTime()) {
            fix = network;
        }
        if (fix == null) {
            return new AMapLocation(ERROR_CODE_NO_FIX, "定位失败，没有可用的定位结果");
        }
        AMapLocation location = new AMapLocation(fix);
        if (option.needAddress) {
            Places.Place place = Places.nearest(fix.getLatitude(), fix.getLongitude());
            location.province = place.province;
            location.city = place.city;
            location.district = place.district;
        }
        return location;
    }
}
