// Stand-in for the map SDK's polyline: its points and line style.
package org.belrotro.mapsdk.model;

import com.carto.styles.LineStyle;
import java.util.List;
import org.belrotro.common.model.LatLng;

public class Polyline {
    public final List<LatLng> points;
    public final LineStyle style;

    public Polyline(List<LatLng> points, LineStyle style) {
        this.points = points;
        this.style = style;
    }
}
