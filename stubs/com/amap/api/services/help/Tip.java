// Stand-in for the AMap SDK's Tip: one input tip (a place's name, district and point).
package com.amap.api.services.help;

public class Tip {
    private final String name;
    private final String district;
    private final Point point;

    public Tip(String name, String district, Point point) {
        this.name = name;
        this.district = district;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    /** The place's point; null for a tip without one. */
    public Point getPoint() {
        return point;
    }

    /** Stand-in for the AMap SDK's point of a tip: latitude and longitude in degrees. */
    public static class Point {
        private final double latitude;
        private final double longitude;

        public Point(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
