/*
 * Plays a route back on a map one segment at a time. Each segment is timed from its Haversine
 * length and run with a ValueAnimator, while a translucent polyline trail is drawn behind it.
 * Flutter is told through the channel at each step ("updateTimeSpeed"), when points run low
 * ("fetchNewBatch") and when playback stops ("reachedEndOfBatch"). The points list, index,
 * playing, waitingForBatch and batchRequested are shared with the channel handler and animator
 * listeners that receive this view. startPlayback begins the loop, and animateStep never advances
 * index itself.
 */
package app.belrotro.platform;

import io.flutter.plugin.common.MethodChannel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.carto.graphics.Color;
import com.carto.styles.LineStyle;
import com.carto.styles.LineStyleBuilder;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.utils.BitmapUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.belrotro.common.model.LatLng;

import playback.PlaybackListener;

import kotlin.collections.ArraysKt;

import app.channel.ChannelCallHandler;

import io.flutter.plugin.platform.PlatformView;

import org.belrotro.mapsdk.MapView;
import org.belrotro.mapsdk.model.Marker;
import org.belrotro.mapsdk.model.Polyline;

public final class RoutePlayerView implements PlatformView {
    public final MapView mapView;
    public final String logTag;
    public final Context context;
    public final MethodChannel channel;
    /**
     * The route in playback order; index marks the start of the current segment.
     */
    public final ArrayList<RoutePoint> points;
    /**
     * Every trail segment added so far, kept after it is drawn.
     */
    public final ArrayList<Polyline> polylines;
    public final Bitmap arrowBitmap;
    public ValueAnimator animator;
    /**
     * Multiplies each step's duration, so 2.0 makes playback twice as slow and 0.5 twice as fast.
     */
    public float speed;
    public final long timePerMeter;
    /**
     * Position of the point the current step leaves; the segment runs from index to index + 1.
     */
    public int index;

    public boolean playing;

    public Marker marker;
    /**
     * When true, the next animateStep stops playback.
     */
    public boolean waitingForBatch;

    /**
     * Set once fetchNewBatch has been sent, so the request is not repeated until something clears
     * it.
     */
    public boolean batchRequested;

    public RoutePlayerView(Context context, MethodChannel channel) {
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;
        this.channel = channel;
        this.mapView = new MapView(context);
        this.points = new ArrayList();
        this.polylines = new ArrayList();
        this.speed = 1.0f;
        this.timePerMeter = 1L;
        this.logTag = "BelrotroRoutePlayerView";
        this.mapView.setMapStyle(3);
        // The arrow drawable is found by its resource name in this app's package, not by a
        // compiled ID.
        this.arrowBitmap = BitmapFactory.decodeResource(this.context.getResources(), this.context.getResources().getIdentifier("location_arrow", "drawable", this.context.getPackageName()));

        channel.setMethodCallHandler(
                new ChannelCallHandler(13, this));
    }

    // Haversine distance in meters
    public static final double distanceMeters(LatLng latLng, LatLng latLng2) {
        double deltaLat = Math.toRadians(latLng2.lat - latLng.lat);
        double deltaLng = Math.toRadians(latLng2.lng - latLng.lng);
        double sinHalfLat = Math.sin(deltaLat / 2);
        double sinHalfLng = Math.sin(deltaLng / 2);
        double haversine = sinHalfLng * (sinHalfLng * (Math.cos(Math.toRadians(latLng.lat)) * Math.cos(Math.toRadians(latLng2.lat)))) + sinHalfLat * sinHalfLat;
        // Points 0.001° of latitude apart on one meridian give deltaLat ≈ 1.745e-5 rad and a
        // distance of about 6371000 × 1.745e-5 ≈ 111.2 m.
        return 6371000 * (Math.atan2(Math.sqrt(haversine), Math.sqrt(1 - haversine)) * 2);
    }

    @Override
    public final View getView() {
        return this.mapView;
    }

    @Override
    public final void dispose() {
        try {
            // Each null check covers disposal before any playback has started.
            if (this.animator != null) {
                this.animator.cancel();
            }
            if (this.animator != null) {
                this.animator.removeAllListeners();
            }
            if (this.animator != null) {
                this.animator.removeAllUpdateListeners();
            }
            this.channel.setMethodCallHandler(null);
            if (this.arrowBitmap != null) {
                this.arrowBitmap.recycle();
            }
        } catch (Exception e) {
            Log.e(this.logTag, "Error during dispose", e);
        }
    }

    public final void startPlayback() {
        // Fewer than two points leave no segment to animate. The playing check keeps a second call
        // from starting a second animation chain.
        if (this.points.size() >= 2 && !this.playing) {
            this.playing = true;
            this.waitingForBatch = false;
            animateStep();
        }
    }

    public final void animateStep() {
        try {
            // The last point being reached, a stop, or a pending batch all end here: playing is
            // cleared and Flutter is notified.
            if (this.index >= this.points.size() - 1 || !this.playing || this.waitingForBatch) {
                this.playing = false;
                this.channel.invokeMethod("reachedEndOfBatch", null, null);
                return;
            }
            // Ask for more points when few are left
            if (this.points.size() - this.index <= 20 && !batchRequested) {
                // With 100 points, the request goes out when index reaches 80, since 100 − 80 =
                // 20.
                batchRequested = true;
                this.channel.invokeMethod("fetchNewBatch", false, null);
            }

            RoutePoint current = this.points.get(this.index);
            RoutePoint next = this.points.get(this.index + 1);
            // The trail lags one segment: at index 0 nothing is drawn, and later the segment
            // ending at the current point is added.
            if (this.index > 0) {
                LineStyleBuilder lineStyleBuilder = new LineStyleBuilder();
                lineStyleBuilder.setColor(new Color((short) 83, (short) 109, (short) 254, (short) 100));
                lineStyleBuilder.setWidth(6.0f);
                lineStyleBuilder.setStretchFactor(0.0f);
                LineStyle lineStyle = lineStyleBuilder.buildStyle();
                Intrinsics.checkNotNullExpressionValue(lineStyle, "buildStyle(...)");
                Polyline polyline = new Polyline(ArraysKt.toList(new LatLng[]{new LatLng(this.points.get(this.index - 1).lat, this.points.get(this.index - 1).lng), new LatLng(current.lat, current.lng)}), lineStyle);
                mapView.addPolyline(polyline);
                this.polylines.add(polyline);
            }

            // Flutter receives the id of the point this step starts from.
            this.channel.invokeMethod("updateTimeSpeed", points.get(this.index).id, null);

            // With timePerMeter 1, speed 1 and a 111.2 m segment, 1 × 111.2 × 1 × 1.5 = 166.8,
            // truncated to 166 ms.
            long duration = (long) (this.timePerMeter * distanceMeters(new LatLng(current.lat, current.lng), new LatLng(next.lat, next.lng)) * this.speed * 1.5f);

            ValueAnimator stepAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            stepAnimator.setDuration(duration);
            stepAnimator.setInterpolator(new LinearInterpolator());
            // The update listener gets both segment ends and this view. Since this method never
            // changes index, continuing after the animation ends is left to these listeners.
            stepAnimator.addUpdateListener(new MarkerAnimator(current, next, this, 1));
            stepAnimator.addListener(new PlaybackListener(4, this));
            stepAnimator.start();
            // Stored so that dispose can cancel the running step.
            this.animator = stepAnimator;

        } catch (Exception e) {
            // Errors are only logged, and playing keeps its current value.
            Log.e(this.logTag, "Error during animating", e);
        }
    }

    /**
     * Builds a marker at latLng from the circle_marker drawable, size 35, anchored at 0,0. The
     * drawable is decoded on every call, and the marker is returned without being added to the
     * map.
     */
    public final Marker createMarker(LatLng latLng) {
        Resources resources = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier("circle_marker", "drawable", context.getPackageName()));
        MarkerStyleBuilder markerStyleBuilder = new MarkerStyleBuilder();
        markerStyleBuilder.setSize(35.0f);
        markerStyleBuilder.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(bitmap));
        markerStyleBuilder.setAnchorPointX(0.0f);
        markerStyleBuilder.setAnchorPointY(0.0f);
        return new Marker(latLng, markerStyleBuilder.buildStyle());
    }

}
