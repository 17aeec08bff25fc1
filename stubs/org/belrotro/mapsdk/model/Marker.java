// Stand-in for the map SDK's marker: a position and a style.
package org.belrotro.mapsdk.model;

import com.carto.styles.MarkerStyle;
import org.belrotro.common.model.LatLng;

public class Marker {
    public final MarkerStyle style;
    private LatLng latLng;

    public Marker(LatLng latLng, MarkerStyle style) {
        this.latLng = latLng;
        this.style = style;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
