/*
 * Turns Flutter's channel calls into actions on one view. onMethodCall reads the named arguments
 * from the MethodCall, acts on owner and answers success with null. Any method that is not
 * matched, and any id outside the three cases, falls through to notImplemented. Required arguments
 * go through Intrinsics.checkNotNull, so a missing one throws NullPointerException and the Result
 * is never answered.
 */
package app.channel;

import android.animation.ValueAnimator;

import app.belrotro.platform.BelrotroMarkerView;
import app.belrotro.platform.MarkerAnimator;
import app.belrotro.platform.RouteMapView;
import app.belrotro.platform.RoutePlayerView;
import app.belrotro.platform.RoutePoint;

import io.flutter.plugin.common.MethodChannel;

import io.flutter.plugin.common.MethodCall;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.belrotro.common.model.LatLng;

/**
 * The call handler of a view's channel. The id picks the owner: 11 a BelrotroMarkerView, 12 a
 * RouteMapView, 13 a RoutePlayerView. Methods the owner does not know get notImplemented.
 */
public final class ChannelCallHandler implements MethodChannel.MethodCallHandler {
    /**
     * The id picks the switch branch, and so the type owner is cast to; a pair that does not match
     * fails with ClassCastException on the first call.
     */
    public final int id;
    public final Object owner;

    public ChannelCallHandler(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result methodResult) {
        Intrinsics.checkNotNullParameter(call, "call");
        String method = call.method;
        switch (this.id) {
            case 11:
                // The cast comes before any method match, so even an unknown method on id 11 needs
                // owner to be a BelrotroMarkerView.
                BelrotroMarkerView markerView = (BelrotroMarkerView) this.owner;
                if (Intrinsics.areEqual(method, "moveMarker")) {
                    // A new move cancels the one still running and starts from where the marker stands.
                    ValueAnimator running = markerView.getAnimator();
                    if (running != null) {
                        running.cancel();
                    }
                    // The cancel above runs before these checks, so a call missing lat or lng
                    // still stops the running move before it throws.
                    Object lat = call.argument("lat");
                    Intrinsics.checkNotNull(lat);
                    Object lng = call.argument("lng");
                    Intrinsics.checkNotNull(lng);
                    // The animator only runs a fraction from 0 to 1 over 1000 ms. MarkerAnimator
                    // gets the marker's current position as the start, so a move that interrupts
                    // another begins wherever the marker was left.
                    ValueAnimator moveAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    moveAnimator.setDuration(1000L);
                    // The arguments are unboxed through Number, so integer and double values both
                    // work; a non-numeric value throws ClassCastException.
                    moveAnimator.addUpdateListener(new MarkerAnimator(markerView.getMarker().getLatLng(), new LatLng(((Number) lat).doubleValue(), ((Number) lng).doubleValue()), markerView, 0));
                    // The animator is stored before it starts so that the next moveMarker can find
                    // it and cancel it.
                    markerView.setAnimator(moveAnimator);
                    moveAnimator.start();
                    methodResult.success(null);
                    return;
                }
                if (Intrinsics.areEqual(method, "followCamera")) {
                    Object follow = call.argument("follow");
                    Intrinsics.checkNotNull(follow);
                    // A value that is not a Boolean throws ClassCastException.
                    markerView.setFollowCamera(((Boolean) follow).booleanValue());
                    methodResult.success(null);
                    return;
                }
                break;
            case 12:
                if (Intrinsics.areEqual(method, "drawRoute")) {
                    Object points = call.argument("points");
                    // Here points must be a String (the tests send JSON text), unlike the list
                    // that addPoints reads.
                    Intrinsics.checkNotNull(points);
                    ((RouteMapView) this.owner).drawRoute((String) points);
                    methodResult.success(null);
                    return;
                }
                break;
            case 13:
                RoutePlayerView player = (RoutePlayerView) this.owner;
                if (Intrinsics.areEqual(method, "addPoints")) {
                    Object points = call.argument("points");
                    Intrinsics.checkNotNull(points);
                    // Each entry must be a map with numeric id, lat, lng and angle. A missing key
                    // unboxes null and throws NullPointerException; the points already added stay,
                    // and batchRequested stays as it was.
                    for (Object obj : (List<?>) points) {
                        Map<?, ?> point = (Map<?, ?>) obj;
                        player.points.add(new RoutePoint(((Number) point.get("id")).intValue(), ((Number) point.get("lat")).doubleValue(), ((Number) point.get("lng")).doubleValue(), ((Number) point.get("angle")).doubleValue()));
                    }
                    // The batch asked for with "fetchNewBatch" has come.
                    player.batchRequested = false;
                    // Only the first batch creates the marker, on the first point, with the camera
                    // moved there. If the list is empty while no marker exists yet, get(0) throws
                    // IndexOutOfBoundsException.
                    if (player.marker == null) {
                        LatLng first = new LatLng(player.points.get(0).lat, player.points.get(0).lng);
                        player.marker = player.createMarker(first);
                        player.mapView.addMarker(player.marker);
                        player.mapView.moveCamera(first, 0.0f);
                    }
                    methodResult.success(null);
                    return;
                }
                // play, pause and setSpeed share the single success answer below, and any other
                // method breaks out to notImplemented.
                if (Intrinsics.areEqual(method, "play")) {
                    player.startPlayback();
                } else if (Intrinsics.areEqual(method, "pause")) {
                    // The running segment finishes, then playback stops.
                    player.playing = false;
                } else if (Intrinsics.areEqual(method, "setSpeed")) {
                    Object speed = call.argument("speed");
                    Intrinsics.checkNotNull(speed);
                    player.speed = ((Number) speed).floatValue();
                } else {
                    break;
                }
                methodResult.success(null);
                return;
        }
        // Reached whenever no branch returned: an unknown id or an unmatched method.
        methodResult.notImplemented();
    }
}
