/*
 * Shows a map with one circular fence and moves the camera to it whenever its center or radius
 * changes. The constructor wires two MapEventHandler instances, one for map taps and one for
 * channel calls. Both write centerLat, centerLng and radius on this view and then call drawCircle,
 * so those fields must be set before drawing. dispose only detaches the channel handler.
 */
package app.belrotro.platform;

import io.flutter.plugin.common.MethodChannel;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.carto.core.ScreenBounds;
import com.carto.core.ScreenPos;
import com.carto.graphics.Color;
import com.carto.styles.LineStyle;
import com.carto.styles.LineStyleBuilder;

import kotlin.jvm.internal.Intrinsics;

import org.belrotro.common.model.LatLng;
import org.belrotro.common.model.LatLngBounds;

import io.flutter.plugin.platform.PlatformView;

import org.belrotro.mapsdk.MapView;
import org.belrotro.mapsdk.model.Circle;

public final class CircleFenceView implements PlatformView {
    public final String logTag;
    public final MapView mapView;
    public final MethodChannel channel;
    /**
     * The circle now on the map, or null before the first draw; each drawCircle call replaces it.
     */
    public Circle circle;
    public double centerLat;
    public double centerLng;
    public double radius;

    public CircleFenceView(Context context, MethodChannel channel) {
        Intrinsics.checkNotNullParameter(context, "context");

        this.channel = channel;
        this.mapView = new MapView(context);
        this.logTag = "BelrotroFence";
        this.mapView.setMapStyle(3);
        this.mapView.setOnMapClickListener(new MapEventHandler(this));

        this.channel.setMethodCallHandler(new MapEventHandler(this));
    }

    @Override
    public final View getView() {
        return this.mapView;
    }

    @Override
    public final void dispose() {
        try {
            this.channel.setMethodCallHandler(null);
        } catch (Exception e) {
            Log.e(this.logTag, "Error during dispose", e);
        }
    }

    public final void drawCircle() {
        // Removing the old circle first keeps at most one circle from this view on the map.
        if (this.circle != null) {
            Log.d(this.logTag, "CIRCLENOTNULL");
            this.mapView.removeCircle(this.circle);
        }
        Log.d(this.logTag, "createCircle: " + this.centerLat + ", " + this.centerLng + ", " + this.radius);
        LineStyleBuilder lineStyleBuilder = new LineStyleBuilder();
        lineStyleBuilder.setColor(new Color((short) 83, (short) 109, (short) 254, (short) 255));
        lineStyleBuilder.setWidth(3.0f);
        LineStyle lineStyle = lineStyleBuilder.buildStyle();
        Intrinsics.checkNotNullExpressionValue(lineStyle, "buildStyle(...)");
        // The fill uses the outline's colour at alpha 100 instead of 255, so the map shows through
        // it.
        this.circle = new Circle(new LatLng(this.centerLat, this.centerLng), this.radius, new Color((short) 83, (short) 109, (short) 254, (short) 100), lineStyle);
        this.mapView.addCircle(this.circle);
        // Radius in meters to degrees (about 111320 m per degree), with a 10% margin
        double d = (this.radius * 1.1d) / 111320.0d;
        // For a radius of 1000, d = 1100 / 111320 ≈ 0.00988, so the camera fits a box from center
        // − 0.00988 to center + 0.00988 degrees on both axes into the view's full width and
        // height.
        this.mapView.moveToCameraBounds(new LatLngBounds(new LatLng(this.centerLat + d, this.centerLng + d), new LatLng(this.centerLat - d, this.centerLng - d)), new ScreenBounds(new ScreenPos(0.0f, 0.0f), new ScreenPos(this.mapView.getWidth(), this.mapView.getHeight())), false, 0.5f);
    }
}
