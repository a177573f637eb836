package com.cyrifen.blublu.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;

public class LocationHelper implements AMapLocationListener {
    private static LocationHelper instance;
    private static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};
    private Context context;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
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

    public LocationHelper init(Context context, AMapLocationListener callback, SharedPrefs prefs) {
        instance.context = context;
        instance.callback = callback;
        this.prefs = prefs;
        return instance;
    }

    public void startLocation() {
        prefs.putBoolean("PERMISSION_LOCATION", true);
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationClient.a(instance);
        configureOption();
        locationClient.setLocationOption(locationOption);
        locationClient.a();
    }

    private void configureOption() {
        locationOption.b(true);
        locationOption.c(false);
        locationOption.a(true);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        try {
            if (aMapLocation != null) {
                callback.onLocationChanged(aMapLocation);
                locationClient.b();
                locationClient.e();
                locationClient = null;
            } else {
                Logger.a("current Class : " + getClass().getName() + "location Error, ErrCode:"
                        + aMapLocation.b() + ", errInfo:"
                        + aMapLocation.c(), new Object[0]);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void searchPois(String keyword
            , String city
            , String cityCode
            , int pageNum
            , int pageSize
            , com.amap.api.c.i.c_2.a_2 listener){
        com.amap.api.c.i.c_2.b_2 query = new com.amap.api.c.i.c_2.b_2(city, keyword, cityCode);
        query.b(pageNum);// 设置查询页码
        query.a(pageSize);// 设置每页返回结果数目
        com.amap.api.c.i.c_2 poiSearch = new com.amap.api.c.i.c_2(context, query);
        poiSearch.a(listener);
        poiSearch.a();
    }

    // 周边查询
    public void searchNearbyPois(String keyword
            , String city
            , com.amap.api.c.c.b_2 location
            , int pageNum
            , int pageSize
            , com.amap.api.c.i.c_2.a_2 listener
            , int radius) {
        com.amap.api.c.i.c_2.b_2 query = new com.amap.api.c.i.c_2.b_2(city, keyword, null);
        query.b(pageNum);// 设置查询页码
        query.a(pageSize);// 设置每页返回结果数目
        com.amap.api.c.i.c_2 poiSearch = new com.amap.api.c.i.c_2(context, query);
        poiSearch.a(listener);
        if (null != location) {
            poiSearch.a(new com.amap.api.c.i.c_2.c_3(location, radius, true));
            // 设置搜索区域为以latpon为圆心，其周围如radius米范围
        }

        poiSearch.a();// 调用搜索方法搜索
    }
}
