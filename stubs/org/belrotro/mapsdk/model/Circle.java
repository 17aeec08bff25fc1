// Stand-in for the map SDK's circle: a centre and a radius in metres, filled and outlined.
package org.belrotro.mapsdk.model;

import com.carto.graphics.Color;
import com.carto.styles.LineStyle;
import org.belrotro.common.model.LatLng;

public class Circle {
    public final LatLng center;
    public final double radius;
    public final Color fill;
    public final LineStyle outline;

    public Circle(LatLng center, double radius, Color fill, LineStyle outline) {
        this.center = center;
        this.radius = radius;
        this.fill = fill;
        this.outline = outline;
    }
}
