package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import standin.amap.Places;

/**
 * Stand-in for the AMap search SDK's PoiSearch (com.amap.api.services.poisearch, not usable here:
 * its answers come from AMap's servers). searchPOIAsyn looks among the places of standin.amap.Places
 * for those whose title holds the query's text and whose type holds its category, in the query's
 * city if it names one, within the bound's radius of its centre if one is set (then with their
 * distance, nearest first if the bound asks), and answers the listener on the main thread with the
 * page the query asks for (pages count from 0) and code 1000; an empty page when none is left.
 */
public class PoiSearch {
    /** AMap's success code. */
    private static final int CODE_SUCCESS = 1000;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(search(), CODE_SUCCESS);
            }
        });
    }

    private PoiResult search() {
        ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        for (Places.Place place : Places.all()) {
            if (!place.title.contains(query.query) || !place.type.contains(query.category)
                    || query.city != null && !place.city.startsWith(query.city)) {
                continue;
            }
            int distance = -1;
            if (bound != null) {
                distance = (int) Math.round(Places.distance(bound.center.getLatitude(), bound.center.getLongitude(),
                        place.latitude, place.longitude));
                if (distance > bound.radius) {
                    continue;
                }
            }
            found.add(new PoiItem(place.title, place.city, place.district, distance));
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        int from = Math.min(query.pageNum * query.pageSize, found.size());
        return new PoiResult(new ArrayList<PoiItem>(found.subList(from, Math.min(from + query.pageSize, found.size()))));
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageNum;
        private int pageSize = 20;

        /** city: a city's name, or null or "" for anywhere. */
        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city == null || city.isEmpty() ? null : city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        /** radius in metres around center. */
        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }
}
