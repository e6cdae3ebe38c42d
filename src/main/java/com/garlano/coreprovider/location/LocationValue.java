/*
 * Immutable latitude and longitude pair with value equality, built from Android Location objects
 * elsewhere in this package.
 */
package com.garlano.coreprovider.location;

public final class LocationValue {
    public final double latitude;
    public final double longitude;

    public LocationValue(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocationValue)) {
            return false;
        }
        LocationValue locationValue = (LocationValue) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps equals
        // consistent with Double.hashCode.
        return Double.compare(this.latitude, locationValue.latitude) == 0 && Double.compare(this.longitude, locationValue.longitude) == 0;
    }

    @Override
    public final int hashCode() {
        // Example: (1.0, 2.0) hashes to Double.hashCode(2.0) + 31 * Double.hashCode(1.0).
        return Double.hashCode(this.longitude) + (Double.hashCode(this.latitude) * 31);
    }

    @Override
    public final String toString() {
        return "LocationValue(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }
}
