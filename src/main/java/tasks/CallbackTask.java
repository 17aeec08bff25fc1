/*
 * Builds a map with lat and lng keys from the fence's centre fields at the moment it runs, not
 * when it is created, and sends it over the fence's channel with no result callback.
 */
package tasks;

import app.belrotro.platform.CircleFenceView;

import java.util.HashMap;

/**
 * Sends the circle's new centre to Flutter as "onMapClick".
 */
public final class CallbackTask implements Runnable {
    public final int id;
    public final CircleFenceView owner;

    public CallbackTask(int id, CircleFenceView owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void run() {
        HashMap<String, Object> center = new HashMap<>();
        center.put("lat", this.owner.centerLat);
        center.put("lng", this.owner.centerLng);
        this.owner.channel.invokeMethod("onMapClick", center, null);
    }
}
