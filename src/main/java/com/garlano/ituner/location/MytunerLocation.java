/*
 * Immutable value pairing coordinates with an integer source code; equality, hashing and text all
 * use the three fields.
 */
package com.garlano.ituner.location;

public final class MytunerLocation {
    public final double latitude;
    public final double longitude;
    public final int source;

    public MytunerLocation(double latitude, double longitude, int source) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.source = source;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MytunerLocation)) {
            return false;
        }
        MytunerLocation mytunerLocation = (MytunerLocation) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Double.hashCode so equal objects hash alike.
        return Double.compare(this.latitude, mytunerLocation.latitude) == 0 && Double.compare(this.longitude, mytunerLocation.longitude) == 0 && this.source == mytunerLocation.source;
    }

    @Override
    public final int hashCode() {
        int iHashCode = Double.hashCode(this.latitude);
        // Standard 31-multiplier combination: hash = (h(latitude) * 31 + h(longitude)) * 31 +
        // source.
        return (iHashCode * 31 + Double.hashCode(this.longitude)) * 31 + Integer.hashCode(this.source);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MytunerLocation(latitude=");
        sb.append(this.latitude);
        sb.append(", longitude=");
        sb.append(this.longitude);
        sb.append(", source=");
        int i = this.source;
        // Source 1 prints GPS, 2 prints NETWORK_IP, and any other value, including 0, prints the
        // word null.
        sb.append(i == 1 ? "GPS" : i == 2 ? "NETWORK_IP" : "null");
        sb.append(")");
        return sb.toString();
    }
}
