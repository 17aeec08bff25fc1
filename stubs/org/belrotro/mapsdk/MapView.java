// Stand-in for the map SDK's map view, which renders natively: it keeps what is added to the map,
// and works out the camera in Web Mercator with 256 px tiles.
package org.belrotro.mapsdk;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import com.carto.core.ScreenBounds;
import java.util.ArrayList;
import java.util.List;
import org.belrotro.common.model.LatLng;
import org.belrotro.common.model.LatLngBounds;
import org.belrotro.mapsdk.model.Circle;
import org.belrotro.mapsdk.model.Marker;
import org.belrotro.mapsdk.model.Polyline;

public class MapView extends View {
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public int mapStyle;
    private LatLng target = new LatLng(0, 0);
    private float zoom;
    private OnMapClickListener clickListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public MapView(Context context) {
        super(context);
    }

    public void setMapStyle(int style) {
        mapStyle = style;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void addMarker(Marker marker) {
        markers.add(marker);
    }

    public void addPolyline(Polyline polyline) {
        polylines.add(polyline);
    }

    public void addCircle(Circle circle) {
        circles.add(circle);
    }

    public void removeCircle(Circle circle) {
        circles.remove(circle);
    }

    public void moveCamera(LatLng target, float durationSeconds) {
        this.target = target;
    }

    public void setZoom(float zoom, float durationSeconds) {
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }

    public LatLng getCameraTargetPosition() {
        return target;
    }

    /** Centres the camera on the bounds at the largest zoom that fits them into the screen bounds. */
    public void moveToCameraBounds(LatLngBounds bounds, ScreenBounds screenBounds, boolean integerZoom, float durationSeconds) {
        double west = x(bounds.southwest.lng), east = x(bounds.northeast.lng);
        double north = y(bounds.northeast.lat), south = y(bounds.southwest.lat);
        double width = screenBounds.getMax().getX() - screenBounds.getMin().getX();
        double height = screenBounds.getMax().getY() - screenBounds.getMin().getY();
        double fit = Math.log(Math.min(width / (east - west), height / (south - north)) / 256) / Math.log(2);
        zoom = (float) (integerZoom ? Math.floor(fit) : fit);
        target = latLng((west + east) / 2, (north + south) / 2);
    }

    /** A tap reaches the click listener with the position under it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
            double world = 256 * Math.pow(2, zoom);
            clickListener.onMapClick(latLng(x(target.lng) + (event.getX() - getWidth() / 2f) / world,
                    y(target.lat) + (event.getY() - getHeight() / 2f) / world));
        }
        return true;
    }

    // Web Mercator, as fractions of the world's width from the west and north edges
    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    private static double y(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng latLng(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }
}
