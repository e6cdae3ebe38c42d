/*
 * Immutable latitude and longitude pair with value equality. equals uses Double.compare, so NaN
 * equals NaN and 0.0 differs from -0.0, which stays consistent with hashCode, computed as
 * hash(lng) + 31 * hash(lat).
 */
package com.cyleren;

public final class GeoPoint {
    public final double lat;
    public final double lng;

    public GeoPoint(double latitude, double longitude) {
        this.lat = latitude;
        this.lng = longitude;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GeoPoint)) return false;
        GeoPoint other2 = (GeoPoint) other;
        return Double.compare(lat, other2.lat) == 0
                && Double.compare(lng, other2.lng) == 0;
    }

    @Override
    public final int hashCode() {
        int hash = Double.hashCode(lat);
        return Double.hashCode(lng) + hash * 31;
    }

    @Override
    public final String toString() {
        return "Point(lat=" + lat + ", lng=" + lng + ")";
    }
}
