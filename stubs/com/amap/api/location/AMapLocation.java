package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's AMapLocation (com.amap.api.location, not usable here): a fix
 * of the device (latitude and longitude as Location holds them) with the province, city and
 * district AMapLocationClient found for it, or, with no fix, an error code (0 for success) and its
 * text.
 */
public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String province = "";
    String city = "";
    String district = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
