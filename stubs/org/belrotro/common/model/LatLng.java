// Stand-in for the map SDK's coordinate, in degrees. Java reads lat and lng, Kotlin latitude and
// longitude.
package org.belrotro.common.model;

public final class LatLng {
    public final double lat;
    public final double lng;

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lng;
    }

    @Override
    public String toString() {
        return "(" + lat + ", " + lng + ")";
    }
}
