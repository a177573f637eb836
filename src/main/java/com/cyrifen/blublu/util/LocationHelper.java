/*
 * Wraps the AMap SDK to get a location fix and to run keyword point-of-interest searches. A lazily
 * created singleton must be given a context, a result listener and SharedPrefs through init before
 * startLocation or the searches run. startLocation records a permission flag, builds a
 * battery-saving client and registers this helper as its listener. The first non-null fix is
 * forwarded to the caller's listener, and the client is then stopped and destroyed. The search
 * methods build a paged PoiSearch query and deliver results asynchronously to the listener passed
 * in.
 */
package com.cyrifen.blublu.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;

public class LocationHelper implements AMapLocationListener {
    /**
     * Created on the first getInstance call and kept afterwards. Each init call overwrites the
     * fields that later calls use.
     */
    private static LocationHelper instance;
    private static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};
    private Context context;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * The caller's listener. onLocationChanged forwards non-null fixes to it, so init must run
     * before a fix arrives.
     */
    private AMapLocationListener callback;
    private SharedPrefs prefs;

    private LocationHelper() {

    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * Sets the fields and returns the shared instance, so calls can be chained as
     * getInstance().init(...).startLocation().
     */
    public LocationHelper init(Context context, AMapLocationListener callback, SharedPrefs prefs) {
        instance.context = context;
        instance.callback = callback;
        this.prefs = prefs;
        return instance;
    }

    public void startLocation() {
        // prefs comes from init, so init must have run before this line or it fails on a null
        // field.
        prefs.putBoolean("PERMISSION_LOCATION", true);
        // The client is given the application context rather than the context passed to init.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // The helper itself receives the fixes so it can tear the client down after one. The
        // caller only sees them through callback.
        locationClient.setLocationListener(instance);
        configureOption();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void configureOption() {
        locationOption.setNeedAddress(true);
        // This sets continuous mode, but onLocationChanged stops the client after the first
        // non-null result.
        locationOption.setOnceLocation(false);
        locationOption.setWifiActiveScan(true);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        try {
            // A null result is only logged, and the client stays running.
            if (aMapLocation != null) {
                callback.onLocationChanged(aMapLocation);
                // Stopping, destroying and dropping the client releases it, so a later
                // startLocation builds a new one.
                locationClient.stopLocation();
                locationClient.onDestroy();
                locationClient = null;
            } else {
                Logger.d("current Class : " + getClass().getName() + "location Error, location is null", new Object[0]);
            }


        } catch (Exception e) {
            // Any exception from the callback or from the client teardown is printed and swallowed
            // here instead of reaching the SDK.
            e.printStackTrace();
        }
    }



    /**
     * Searches by keyword within a city and city code. pageNum and pageSize go straight into the
     * query, and results reach listener asynchronously. The search uses the context set by init.
     */
    public void searchPois(String keyword
            , String city
            , String cityCode
            , int pageSize
            , int pageNum
            , com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener listener){
        com.amap.api.services.poisearch.PoiSearch.Query query = new com.amap.api.services.poisearch.PoiSearch.Query(city, keyword, cityCode);
        query.setPageNum(pageNum);// 设置查询页码
        query.setPageSize(pageSize);// 设置每页返回结果数目
        com.amap.api.services.poisearch.PoiSearch poiSearch = new com.amap.api.services.poisearch.PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(listener);
        poiSearch.searchPOIAsyn();
    }

    // 周边查询
    public void searchNearbyPois(String keyword
            , String city
            , com.amap.api.services.core.LatLonPoint location
            , int pageSize
            , int pageNum
            , com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener listener
            , int radius) {
        // No city code is set here; the area comes from the bound below when a location is given.
        com.amap.api.services.poisearch.PoiSearch.Query query = new com.amap.api.services.poisearch.PoiSearch.Query(city, keyword, null);
        query.setPageNum(pageNum);// 设置查询页码
        query.setPageSize(pageSize);// 设置每页返回结果数目
        com.amap.api.services.poisearch.PoiSearch poiSearch = new com.amap.api.services.poisearch.PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(listener);
        // With a null location the search runs unbounded, using only the keyword and city.
        if (null != location) {
            // Limits results to a circle of radius metres around location, and the true flag asks
            // the SDK to sort them by distance.
            poiSearch.setBound(new com.amap.api.services.poisearch.PoiSearch.SearchBound(location, radius, true));
            // 设置搜索区域为以latpon为圆心，其周围如radius米范围
        }

        poiSearch.searchPOIAsyn();// 调用搜索方法搜索
    }
}
