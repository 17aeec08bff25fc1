// Stand-in for the Flutter engine's platform view factory: the engine calls create with the
// creation params of each view that Flutter asks for.
package io.flutter.plugin.platform;

import android.content.Context;

public interface PlatformViewFactory {
    /**
     * Flutter's create also takes an int view id.
     */
    PlatformView create(Context context, Object args);
}
