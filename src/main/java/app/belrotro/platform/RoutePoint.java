/*
 * An immutable route point with an id, a position and an angle, compared by value on all four
 * fields.
 */
package app.belrotro.platform;

public final class RoutePoint {
    public final double lat;
    public final double lng;
    public final int id;
    public final double angle;

    public RoutePoint(int id, double lat, double lng, double angle) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.angle = angle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoutePoint)) {
            return false;
        }
        RoutePoint routePoint = (RoutePoint) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return this.id == routePoint.id && Double.compare(this.lat, routePoint.lat) == 0 && Double.compare(this.lng, routePoint.lng) == 0 && Double.compare(this.angle, routePoint.angle) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields as equals with the usual factor 31, so equal points always
        // hash alike.
        return (((((Integer.hashCode(this.id) * 31) + Double.hashCode(this.lat)) * 31) + Double.hashCode(this.lng)) * 31) + Double.hashCode(this.angle);
    }

    @Override
    public final String toString() {
        return "RoutePoint(id=" + this.id + ", lat=" + this.lat + ", lng=" + this.lng + ", angle=" + this.angle + ")";
    }
}
