/*
 * Tests the location-marker view through its channel. They check the initial position and zoom
 * taken from the creation parameters, and that moveMarker reaches its target within the animation
 * while the camera follows unless followCamera turned following off. They also check the fixed
 * camera used when a coordinate is zero, and the marker bitmap sizes in the on and off states.
 */
package app.belrotro.platform;

import static app.belrotro.platform.BelrotroExample.idle;
import static app.belrotro.platform.BelrotroExample.map;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.belrotro.common.model.LatLng;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelrotroMarkerViewTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh engine and
     * Activity.
     */
    final BelrotroExample engine = new BelrotroExample().attach();

    BelrotroMarkerView create(double lat, double lng, boolean off) {
        return (BelrotroMarkerView) engine.create(0, map("initialLat", lat, "initialLng", lng, "isOff", off));
    }

    static void assertAt(double lat, double lng, LatLng position) {
        // Tolerance of 1e-9 degrees, since the positions come from interpolation.
        assertEquals(lat, position.lat, 1e-9);
        assertEquals(lng, position.lng, 1e-9);
    }

    @Test
    public void moveMarkerAnimatesTheMarkerAndTheCameraFollows() {
        BelrotroMarkerView view = create(35.70, 51.40, false);
        assertAt(35.70, 51.40, view.getMarker().getLatLng());
        assertAt(35.70, 51.40, view.getMapView().getCameraTargetPosition());
        assertEquals(16.5f, view.getMapView().getZoom(), 0f);

        assertEquals("success", engine.send(0, "moveMarker", "lat", 35.71, "lng", 51.42).answer);
        // 1100 ms is 100 ms past the animator's 1000 ms duration, so the move has finished.
        idle(1100);
        assertAt(35.71, 51.42, view.getMarker().getLatLng());
        assertAt(35.71, 51.42, view.getMapView().getCameraTargetPosition());
        // A method the marker branch does not know answers notImplemented.
        assertEquals("notImplemented", engine.send(0, "rotate").answer);
    }

    @Test
    public void cameraStaysWhenFollowingIsOff() {
        BelrotroMarkerView view = create(35.70, 51.40, false);
        assertEquals("success", engine.send(0, "followCamera", "follow", false).answer);
        engine.send(0, "moveMarker", "lat", 35.71, "lng", 51.42);
        idle(1100);
        assertAt(35.71, 51.42, view.getMarker().getLatLng());
        // With following off, the camera stays at the creation point while the marker moves.
        assertAt(35.70, 51.40, view.getMapView().getCameraTargetPosition());
    }

    @Test
    public void zeroCoordinateSendsTheCameraToTheFixedPoint() {
        BelrotroMarkerView view = create(0.0, 51.40, false);
        // A zero latitude leaves the camera at this constant point and zoom 11.8 instead of at the
        // marker; the test asserts the constants as they stand.
        assertAt(29.432348073773372, 60.854647991219316, view.getMapView().getCameraTargetPosition());
        assertEquals(11.8f, view.getMapView().getZoom(), 0f);
    }

    @Test
    public void offAndOnBitmapsHaveTheirSizes() {
        Bitmap on = create(35.70, 51.40, false).createMarkerBitmap(0.0);
        // The off state gives a smaller bitmap: 60 px square against 72 px when on.
        Bitmap off = create(35.70, 51.40, true).createMarkerBitmap(0.0);
        assertEquals(72, on.getWidth());
        assertEquals(72, on.getHeight());
        assertEquals(60, off.getWidth());
        assertEquals(60, off.getHeight());
    }
}
