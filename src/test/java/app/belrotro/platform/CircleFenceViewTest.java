/*
 * Tests the circle-fence view. createCircle adds exactly one circle and frames it with the camera.
 * A tap then moves that same circle to the tapped point and reports the new centre to Flutter as
 * onMapClick. A createCircle without lng throws before answering, and unknown methods get
 * notImplemented.
 */
package app.belrotro.platform;

import static app.belrotro.platform.BelrotroExample.idle;
import static app.belrotro.platform.BelrotroExample.map;
import static app.belrotro.platform.BelrotroExample.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleFenceViewTest {
    final BelrotroExample engine = new BelrotroExample().attach();
    final CircleFenceView fence = (CircleFenceView) engine.create(2, null);

    @Test
    public void createCircleThenTapMovesItAndTellsFlutter() {
        assertEquals("success", engine.send(2, "createCircle", "lat", 35.70, "lng", 51.40, "radius", 500.0).answer);
        // Comparing with List.of(fence.circle) shows there is exactly one circle on the map, the
        // one the view keeps.
        assertEquals(List.of(fence.circle), fence.mapView.circles);
        assertEquals(35.70, fence.circle.center.lat, 0);
        assertEquals(500.0, fence.circle.radius, 0);
        // the box of the radius plus 10% fills the 320 px width of the view
        assertEquals(15.47, fence.mapView.getZoom(), 0.01);
        assertEquals(35.70, fence.mapView.getCameraTargetPosition().lat, 1e-4);

        // The tap is right of and above the view's centre in a 320 px wide view, so the circle's
        // centre must move north-east.
        tap(fence.mapView, 300, 50);
        // idle(0) runs the tasks the tap queued, so the check on sent follows it.
        idle(0);
        // The tap moves the existing circle rather than adding a second one.
        assertEquals(List.of(fence.circle), fence.mapView.circles);
        assertTrue(fence.circle.center.lat > 35.70 && fence.circle.center.lng > 51.40);
        assertEquals(500.0, fence.circle.radius, 0);
        // The reported lat and lng match the fence's centre fields, the values CallbackTask reads.
        assertEquals(List.of("belrotro/circle_fence onMapClick " + map("lat", fence.centerLat, "lng", fence.centerLng)), engine.messenger.sent);
    }

    @Test
    public void createCircleWithoutLngThrowsAndOtherMethodsAreNotImplemented() {
        BinaryMessenger.Reply result = new BinaryMessenger.Reply();
        // The handler is called directly rather than through send so that the Reply object stays
        // available for checking after the throw.
        assertThrows(NullPointerException.class, () -> engine.messenger.handlers.get(BelrotroPlatformPlugin.VIEW_TYPES[2])
                .onMethodCall(new MethodCall("createCircle", map("lat", 35.70, "radius", 500.0)), result));
        // The exception came before any answer was given.
        assertNull(result.answer);
        assertEquals("notImplemented", engine.send(2, "removeCircle").answer);
    }
}
