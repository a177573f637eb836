/*
 * Read once from a file relative to the working directory and kept for the process; a fix gets the
 * province, city and district of the nearest listed place, not those of the area the point lies
 * in, as reverse geocoding would give.
 */
package standin.amap;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The place list behind the AMap location and search stand-in (com.amap.api.location,
 * com.amap.api.services), in place of AMap's servers: read from stubs/standin/amap/places.txt. A
 * fix takes its province, city and district from the nearest place; POI searches look among them.
 */
public final class Places {
    private static final String FILE = "stubs/standin/amap/places.txt";
    private static final double EARTH_RADIUS = 6371000;
    private static List<Place> all;

    private Places() {
    }

    public static final class Place {
        public final String title;
        public final String type;
        public final String province;
        public final String city;
        public final String district;
        public final double latitude;
        public final double longitude;

        Place(String[] fields) {
            title = fields[0];
            type = fields[1];
            province = fields[2];
            city = fields[3];
            district = fields[4];
            latitude = Double.parseDouble(fields[5]);
            longitude = Double.parseDouble(fields[6]);
        }
    }

    public static synchronized List<Place> all() {
        if (all == null) {
            List<Place> read = new ArrayList<Place>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(FILE), StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        read.add(new Place(line.split("\\|")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("can't read " + FILE, e);
            }
            all = read;
        }
        return all;
    }

    public static Place nearest(double latitude, double longitude) {
        Place nearest = null;
        for (Place place : all()) {
            if (nearest == null || distance(latitude, longitude, place.latitude, place.longitude)
                    < distance(latitude, longitude, nearest.latitude, nearest.longitude)) {
                nearest = place;
            }
        }
        return nearest;
    }

    /** Metres between two points along the earth's surface. */
    public static double distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLat = Math.toRadians(latitude2 - latitude1);
        double dLon = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
