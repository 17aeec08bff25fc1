/*
 * Drives the route player through its channel and checks its playback cycle. addPoints places the
 * marker on the first point, and play animates one segment after another, reporting to Flutter as
 * it goes and asking for more points at the end of a batch. The tests also check that one point is
 * not enough to play, that pause lets the running segment finish, and distanceMeters on a known
 * pair of points.
 */
package app.belrotro.platform;

import static app.belrotro.platform.BelrotroExample.idle;
import static app.belrotro.platform.BelrotroExample.point;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.belrotro.common.model.LatLng;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class RoutePlayerViewTest {
    final BelrotroExample engine = new BelrotroExample().attach();
    final RoutePlayerView player = (RoutePlayerView) engine.create(1, null);

    @Test
    public void playsTheBatchAndAsksForTheNext() {
        assertEquals("success", engine.send(1, "addPoints", "points", List.of(point(1, 35.700, 51.40), point(2, 35.701, 51.40), point(3, 35.702, 51.40))).answer);
        assertEquals(35.700, player.marker.getLatLng().lat, 0);
        assertEquals("success", engine.send(1, "play").answer);
        idle(1000);
        // After one second both segments have run, and the marker stands on the last point.
        assertEquals(35.702, player.marker.getLatLng().lat, 1e-9);
        // the segment from point 1 to 2 was passed and drawn
        assertEquals(List.of(player.points.get(0).lat, player.points.get(1).lat), player.mapView.polylines.stream().flatMap(line -> line.points.stream()).map(position -> position.lat).toList());
        // fetchNewBatch false is sent when play starts, then updateTimeSpeed with the id of each
        // segment's starting point (1, then 2), then reachedEndOfBatch null.
        assertEquals(List.of("belrotro/route_player fetchNewBatch false", "belrotro/route_player updateTimeSpeed 1",
                "belrotro/route_player updateTimeSpeed 2", "belrotro/route_player reachedEndOfBatch null"), engine.messenger.sent);

        // the next batch lets playback go on, and asks again
        engine.send(1, "addPoints", "points", List.of(point(4, 35.703, 51.40)));
        // play is needed again because playback stopped at the end of the first batch.
        engine.send(1, "play");
        idle(1000);
        assertEquals(35.703, player.marker.getLatLng().lat, 1e-9);
        assertEquals(List.of("belrotro/route_player fetchNewBatch false", "belrotro/route_player updateTimeSpeed 3",
                "belrotro/route_player reachedEndOfBatch null"), engine.messenger.sent.subList(4, 7));
        assertEquals("notImplemented", engine.send(1, "stop").answer);
    }

    @Test
    public void playNeedsTwoPoints() {
        engine.send(1, "addPoints", "points", List.of(point(1, 35.700, 51.40)));
        engine.send(1, "play");
        idle(1000);
        // With fewer than two points, play leaves playing false and sends nothing to Flutter.
        assertEquals(false, player.playing);
        assertEquals(List.of(), engine.messenger.sent);
    }

    @Test
    public void pauseStopsAfterTheRunningSegment() {
        engine.send(1, "addPoints", "points", List.of(point(1, 35.700, 51.40), point(2, 35.701, 51.40), point(3, 35.702, 51.40)));
        // frames follow the clock, and at speed 10 a segment of 111 m lasts about 1.67 s
        ShadowChoreographer.setPaused(true);
        // The speed is sent as a double and answered with success.
        assertEquals("success", engine.send(1, "setSpeed", "speed", 10.0).answer);
        engine.send(1, "play");
        idle(1000);
        // The marker's position partway through the first segment.
        double start = player.marker.getLatLng().lat;
        idle(1000);
        // The marker is still inside the first segment, which ends at 35.701.
        assertTrue(player.marker.getLatLng().lat > start && player.marker.getLatLng().lat < 35.701);
        assertEquals("success", engine.send(1, "pause").answer);
        // pause sends nothing itself: so far only fetchNewBatch and updateTimeSpeed 1 have been
        // sent.
        assertEquals(2, engine.messenger.sent.size());
        idle(5000);
        // The running segment finishes at its end point, and the second segment never starts.
        assertEquals(35.701, player.marker.getLatLng().lat, 1e-9);
        // Even after a pause, the end of the segment is reported as reachedEndOfBatch.
        assertEquals("belrotro/route_player reachedEndOfBatch null", engine.messenger.sent.get(2));
        assertEquals(3, engine.messenger.sent.size());
    }

    @Test
    public void distanceIsHaversineMetres() {
        // 0.001 degree of latitude at a fixed longitude comes to about 111.2 m, within 0.05.
        assertEquals(111.2, RoutePlayerView.distanceMeters(new LatLng(35.700, 51.40), new LatLng(35.701, 51.40)), 0.05);
    }
}
