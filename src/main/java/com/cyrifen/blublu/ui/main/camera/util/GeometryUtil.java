/*
 * Plane-geometry helpers for float points given as {x, y} arrays or as separate coordinates: the
 * direction from one point to another and the straight-line distance between them.
 */
package com.cyrifen.blublu.ui.main.camera.util;

public class GeometryUtil {
    public static double bearingDegrees(float[] from, float[] to) {
        return bearing(from[0], from[1], to[0], to[1], 0);
    }

    public static double bearing(float x1, float y1, float x2, float y2, float step) {
        if (x1 == x2 && y1 == y2) {
            return 0;
        }

        // atan2 takes the x difference first, so the angle is measured from the +y axis toward +x.
        // From (0,0) to (-1,0) this gives atan2(1, 0) = π/2, which is 90 degrees.
        double bearing = Math.atan2(x1 - x2, y1 - y2);
        // A positive step rounds the angle, still in radians, to a multiple of step. A step of 0
        // converts the angle to degrees and normalizes it.
        return step > 0f ? Math.round(bearing / step) * step : normalizeDegrees(radiansToDegrees(bearing));
    }

    public static double normalizeDegrees(double degrees) {
        if (degrees < 0) {
            // For negative input, -30 % -360 is -30, and adding 360 gives 330.
            return degrees % -360.0 + 360.0;
        } else {
            return degrees % 360.0;
        }
    }

    public static double radiansToDegrees(double radians) {
        return 180.0 / Math.PI * radians;
    }


    public static double distance(float[] p1, float[] p2) {
        return distance(p1[0], p1[1], p2[0], p2[1]);
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }
}
