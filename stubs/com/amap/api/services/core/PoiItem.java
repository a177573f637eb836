package com.amap.api.services.core;

import com.amap.api.services.poisearch.SubPoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's PoiItem (com.amap.api.services.core, not usable here): a place
 * PoiSearch found, with its city, district (adName) and distance in metres from the search's
 * centre (-1 without one). The stand-in's places have no sub-POIs.
 */
public class PoiItem {
    private final String title;
    private final String cityName;
    private final String adName;
    private final int distance;

    public PoiItem(String title, String cityName, String adName, int distance) {
        this.title = title;
        this.cityName = cityName;
        this.adName = adName;
        this.distance = distance;
    }

    public String getTitle() {
        return title;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public int getDistance() {
        return distance;
    }

    public List<SubPoiItem> getSubPois() {
        return new ArrayList<SubPoiItem>();
    }
}
