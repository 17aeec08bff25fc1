/*
 * Wires the plug-in to this class's own messenger and registry, builds each view type inside a
 * Robolectric Activity and drives it with Flutter-style calls. attach must run before create or
 * send, because it fills the registry and creates the Activity. Time moves only when idle advances
 * the main looper, so animations and queued tasks progress only inside idle. Helpers that need no
 * engine are static so the view tests can import them.
 */
package app.belrotro.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;


import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.belrotro.mapsdk.MapView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: plays the Flutter engine's part under Robolectric. It attaches the plug-in, creates
 * each view type from its registered factory inside an Activity, sends the channel calls and prints
 * what each map holds and what the views sent back. The tests drive the plug-in through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class BelrotroExample {
    /**
     * Each instance has its own messenger, so its handlers and sent lists hold only this engine's
     * traffic.
     */
    final BinaryMessenger messenger = new BinaryMessenger();
    final PlatformViewRegistry registry = new PlatformViewRegistry();
    final BelrotroPlatformPlugin plugin = new BelrotroPlatformPlugin();
    /**
     * Set by attach and null before it; create passes it to the factories as their context.
     */
    Activity activity;

    BelrotroExample attach() {
        // After this call, registry.factories holds one factory for each view type plus the lookup
        // factory.
        plugin.onAttachedToEngine(new FlutterPluginBinding(messenger, registry));
        activity = Robolectric.setupActivity(Activity.class);
        return this;
    }

    /** Creates a view from the factory registered for the view type and lays it out in the Activity. */
    PlatformView create(int viewType, Object creationParams) {
        // An index outside VIEW_TYPES throws ArrayIndexOutOfBoundsException; creationParams may be
        // null, as the player and fence tests pass.
        PlatformView view = registry.factories.get(BelrotroPlatformPlugin.VIEW_TYPES[viewType]).create(activity, creationParams);
        activity.addContentView(view.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // idle(0) runs the tasks already due on the main looper without moving its clock, so the
        // view is settled when it is returned.
        idle(0);
        return view;
    }

    /** Sends Flutter's call over the view type's channel; the arguments come as keys and values. */
    BinaryMessenger.Reply send(int viewType, String method, Object... keysAndValues) {
        // If the handler throws, the exception reaches the caller; if the handler returns without
        // answering, the Reply's answer stays null.
        return messenger.send(BelrotroPlatformPlugin.VIEW_TYPES[viewType], method, map(keysAndValues));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Entries are read in pairs. An odd count throws ArrayIndexOutOfBoundsException at the
        // last key, and a repeated key keeps its later value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> point(int id, double lat, double lng) {
        // This is the entry shape addPoints reads: numbers under id, lat, lng and angle, with
        // angle always 0.
        return map("id", id, "lat", lat, "lng", lng, "angle", 0.0);
    }

    static void tap(View view, float x, float y) {
        // Only an ACTION_UP at (x, y) is dispatched, with no DOWN before it, and with downTime,
        // eventTime and metaState all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets the main looper run, with its clock moved on by ms. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String describe(View view) {
        MapView map = (MapView) view;
        // Works only on views that are MapView instances; any other view throws
        // ClassCastException.
        StringBuilder text = new StringBuilder("camera " + map.getCameraTargetPosition() + " zoom " + map.getZoom());
        map.markers.forEach(marker -> text.append(", marker ").append(marker.getLatLng()));
        map.polylines.forEach(polyline -> text.append(", polyline ").append(polyline.points));
        map.circles.forEach(circle -> text.append(", circle ").append(circle.center).append(" r ").append(circle.radius));
        return text.toString();
    }

    @Test
    public void run() {
        attach();
        PlatformView marker = create(0, map("initialLat", 35.70, "initialLng", 51.40));
        send(0, "moveMarker", "lat", 35.71, "lng", 51.42);
        PlatformView player = create(1, null);
        // Three points give the player two segments to play.
        send(1, "addPoints", "points", List.of(point(1, 35.70, 51.40), point(2, 35.701, 51.401), point(3, 35.702, 51.40)));
        send(1, "play");
        PlatformView fence = create(2, null);
        send(2, "createCircle", "lat", 35.70, "lng", 51.40, "radius", 500.0);
        tap(fence.getView(), 200, 100);
        // Latitudes and longitudes are JSON strings, the form that both the route map's creation
        // parameter and drawRoute take.
        String route = "[{\"latitude\":\"35.70\",\"longitude\":\"51.40\"},{\"latitude\":\"35.72\",\"longitude\":\"51.45\"}]";
        PlatformView routeMap = create(3, map("points", route));
        // The redraw moves the second point east, from 51.45 to 51.50.
        send(3, "drawRoute", "points", route.replace("51.45", "51.50"));
        // Two seconds covers the one-second marker move and gives playback and the tap's callback
        // time to run.
        idle(2000);
        System.out.println("location marker: " + describe(marker.getView()));
        System.out.println("route player: " + describe(player.getView()));
        System.out.println("circle fence: " + describe(fence.getView()));
        System.out.println("route map: " + describe(routeMap.getView()));
        messenger.sent.forEach(sent -> System.out.println("sent to Flutter: " + sent));
        // The lookup factory reads this same controller, so id 7 resolves to fence and the line
        // below prints true.
        plugin.controller.addView(7, fence);
        System.out.println("view 7 looked up: " + (registry.factories.get(BelrotroPlatformPlugin.VIEW_LOOKUP).create(activity, 7) == fence));
    }
}
