/*
 * Turns map taps and the "createCircle" channel call into new circle values on the owning
 * CircleFenceView, then redraws it. A channel call sets all three values, while a tap moves only
 * the center and keeps the last radius.
 */
package app.belrotro.platform;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;

import org.belrotro.common.model.LatLng;

import tasks.CallbackTask;

import org.belrotro.mapsdk.MapView;

public final class MapEventHandler implements MapView.OnMapClickListener, MethodChannel.MethodCallHandler {
    public final CircleFenceView owner;

    public MapEventHandler(CircleFenceView circleFenceView) {
        this.owner = circleFenceView;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result methodResult) {
        Intrinsics.checkNotNullParameter(call, "call");
        // Any other method name is answered with notImplemented.
        if (Intrinsics.areEqual(call.method, "createCircle")) {
            Object lat = call.argument("lat");
            // A missing argument throws here, so drawCircle is skipped, but fields already
            // assigned above stay changed.
            Intrinsics.checkNotNull(lat);
            // Casting to Number accepts both integer and floating values from the channel.
            this.owner.centerLat = ((Number) lat).doubleValue();
            Object lng = call.argument("lng");
            Intrinsics.checkNotNull(lng);
            this.owner.centerLng = ((Number) lng).doubleValue();
            Object radius = call.argument("radius");
            Intrinsics.checkNotNull(radius);
            this.owner.radius = ((Number) radius).doubleValue();
            this.owner.drawCircle();
            methodResult.success(null);
            return;
        }
        methodResult.notImplemented();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Intrinsics.checkNotNullParameter(latLng, "latLng");

        this.owner.centerLat = latLng.lat;
        this.owner.centerLng = latLng.lng;
        this.owner.drawCircle();
        // Posting to the main looper runs the task after this click handling returns.
        new Handler(Looper.getMainLooper()).post(new CallbackTask(15, this.owner));
    }
}
