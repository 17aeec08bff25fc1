/*
 * Tests the route map view built from JSON points. It checks one polyline per consecutive pair of
 * points, and a camera that sits south of an exact fit of the route's bounds and 1.10 zoom levels
 * out from it. It also checks that drawRoute adds segments to the same map, that a single point
 * falls back to the fixed camera, and that a non-numeric latitude ends the drawing at that point.
 */
package app.belrotro.platform;

import static app.belrotro.platform.BelrotroExample.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.carto.core.ScreenBounds;
import com.carto.core.ScreenPos;

import org.belrotro.common.model.LatLng;
import org.belrotro.common.model.LatLngBounds;
import org.belrotro.mapsdk.MapView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteMapViewTest {
    final BelrotroExample engine = new BelrotroExample().attach();

    /**
     * Every longitude is fixed at 51.40, so each route runs due north and south.
     */
    static String route(String... latitudes) {
        StringBuilder json = new StringBuilder();
        for (String latitude : latitudes) {
            // The first entry opens the array and later entries are comma-separated; with no
            // latitudes the result is just "]".
            json.append(json.length() == 0 ? "[" : ",").append("{\"latitude\":\"").append(latitude).append("\",\"longitude\":\"51.40\"}");
        }
        return json + "]";
    }

    MapView draw(String points) {
        return (MapView) engine.create(3, map("points", points)).getView();
    }

    @Test
    public void drawsSegmentsAndSetsTheCameraBelowTheFit() {
        MapView map = draw(route("35.70", "35.71", "35.72"));
        // Three points give two segments.
        assertEquals(2, map.polylines.size());
        MapView fit = new MapView(engine.activity);
        int width = engine.activity.getResources().getDisplayMetrics().widthPixels;
        int height = engine.activity.getResources().getDisplayMetrics().heightPixels;
        // A second MapView fitted to the route's bounds, in the display area less 100 px at the
        // bottom, gives the reference zoom and centre.
        fit.moveToCameraBounds(new LatLngBounds(new LatLng(35.72, 51.40), new LatLng(35.70, 51.40)), new ScreenBounds(new ScreenPos(0, 0), new ScreenPos(width, height - 100)), false, 0);
        // The view's zoom is 1.10 below the fit: a fit of 15.00, for example, would give 13.90.
        assertEquals(fit.getZoom() - 1.10f, map.getZoom(), 1e-6);
        assertTrue(map.getCameraTargetPosition().lat < fit.getCameraTargetPosition().lat);
        assertEquals(51.40, map.getCameraTargetPosition().lng, 1e-9);

        assertEquals("success", engine.send(3, "drawRoute", "points", route("36.00", "36.01")).answer);
        // drawRoute adds to the existing polylines instead of replacing them, so its single new
        // segment is at index 2, after the two drawn at creation.
        assertEquals(36.01, map.polylines.get(2).points.get(1).lat, 0);
        assertEquals("notImplemented", engine.send(3, "clear").answer);
    }

    @Test
    public void onePointSendsTheCameraToTheFixedPoint() {
        MapView map = draw(route("35.70"));
        // A single point draws no segment.
        assertEquals(0, map.polylines.size());
        assertEquals(29.432348073773372, map.getCameraTargetPosition().lat, 0);
        assertEquals(11.8f, map.getZoom(), 0);
    }

    @Test
    public void aBadLatitudeStopsTheDrawingAndKeepsTheSegmentsBefore() {
        MapView map = draw(route("35.70", "35.71", "north", "35.72"));
        // Only the segment from 35.70 to 35.71 is drawn; drawing stops at "north", so 35.72 is
        // never reached.
        assertEquals(1, map.polylines.size());
    }
}
