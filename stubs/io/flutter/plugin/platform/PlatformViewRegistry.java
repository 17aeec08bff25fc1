// Stand-in for the Flutter engine's platform view registry: keeps each factory under its view type.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    public final Map<String, PlatformViewFactory> factories = new HashMap<>();

    /**
     * A repeated type overwrites its factory, where Flutter's returns false.
     */
    public void registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        factories.put(viewTypeId, factory);
    }
}
