package app.belrotro.platform;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;

import org.belrotro.common.model.LatLng;

import tasks.CallbackTask;

import org.belrotro.mapsdk.MapView;

/**
 * CircleFenceView creates two instances, one for map clicks and one for channel calls. Both write
 * into the same owner.
 */
public final class MapEventHandler implements MapView.OnMapClickListener, MethodChannel.MethodCallHandler {
    public final CircleFenceView owner;

    public MapEventHandler(CircleFenceView circleFenceView) {
        this.owner = circleFenceView;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result methodResult) {
        Intrinsics.checkNotNullParameter(call, "call");
        // Only "createCircle" is handled. The fields are set one at a time, so a missing "lng"
        // throws after lat is already changed, and success is never sent.
        if (Intrinsics.areEqual(call.method, "createCircle")) {
            Object argument = call.argument("lat");
            Intrinsics.checkNotNull(argument);
            this.owner.centerLat = ((Number) argument).doubleValue();
            Object argument2 = call.argument("lng");
            Intrinsics.checkNotNull(argument2);
            this.owner.centerLng = ((Number) argument2).doubleValue();
            Object argument3 = call.argument("radius");
            Intrinsics.checkNotNull(argument3);
            this.owner.radius = ((Number) argument3).doubleValue();
            this.owner.drawCircle();
            methodResult.success(null);
            return;
        }
        methodResult.notImplemented();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Intrinsics.checkNotNullParameter(latLng, "latLng");

        // A click moves only the centre. The radius from the last "createCircle" is kept.
        this.owner.centerLat = latLng.lat;
        this.owner.centerLng = latLng.lng;
        this.owner.drawCircle();
        // This runs on the main thread after the circle has been redrawn.
        new Handler(Looper.getMainLooper()).post(new CallbackTask(15, this.owner));
    }
}
