package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the AMap search SDK's SubPoiItem (com.amap.api.services.poisearch, not usable here):
 * a part of a POI (a gate, a building). The stand-in's places have none, so none is ever made.
 */
public class SubPoiItem {
    private String title;
    private LatLonPoint latLonPoint;
    private int distance;

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public int getDistance() {
        return distance;
    }
}
