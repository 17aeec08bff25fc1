/*
 * Builds Flutter platform views for one view type fixed at construction. Types 0 to 3 create a new
 * map view bound to the method channel held in host. Type 4 is set only by the controller
 * constructor and instead looks up an existing view by an integer identifier. host is stored as
 * Object and cast in create according to viewType, so the type and the host must match.
 */
package app.belrotro.platform;

import io.flutter.plugin.common.MethodChannel;

import android.content.Context;
import android.view.View;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.Map;

import app.channel.PlatformViewController;
import app.channel.ViewWrapper;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/**
 * Creates the map platform views; the view type given at construction decides which one.
 */
public final class ViewFactory implements PlatformViewFactory {
    /**
     * Codec for the creation arguments; the controller constructor uses StandardMessageCodec.
     */
    public final MessageCodec<Object> createArgsCodec;
    /**
     * Holds a MethodChannel or a PlatformViewController, depending on viewType.
     */
    public Object host;
    /**
     * Stays 0 when only the codec constructor runs.
     */
    public int viewType;

    /**
     * The view type picks which view create() builds. The method channel becomes the host for
     * types 0 to 3.
     */
    public ViewFactory(MethodChannel channel, MessageCodec<Object> createArgsCodec, int viewType) {
        this(createArgsCodec);
        this.viewType = viewType;
        this.host = channel;
    }

    public ViewFactory(MessageCodec<Object> createArgsCodec) {
        this.createArgsCodec = createArgsCodec;
    }

    public ViewFactory(PlatformViewController platformViewController) {
        this(StandardMessageCodec.INSTANCE);
        this.viewType = 4;
        this.host = platformViewController;
    }

    /**
     * Types 0 and 3 take a Map of creation parameters. If the argument is missing or not a Map,
     * an empty map is used instead. Types 1 and 2 ignore the argument.
     */
    public final PlatformView create(Context context, Object obj) {
        switch (viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "context");
                // A non-Map argument becomes null so that the cast below cannot throw; null then
                // falls back to an empty map.
                if (!(obj instanceof Map)) {
                    obj = null;
                }
                Map<String, Object> map = (Map) obj;
                if (map == null) {
                    map = MapsKt.emptyMap();
                }
                return new BelrotroMarkerView(context, (MethodChannel) host, map);
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                return new RoutePlayerView(context, (MethodChannel) host);
            case 2:
                Intrinsics.checkNotNullParameter(context, "context");
                return new CircleFenceView(context, (MethodChannel) host);
            case 3:
                Intrinsics.checkNotNullParameter(context, "context");
                if (!(obj instanceof Map)) {
                    obj = null;
                }
                Map<String, Object> map2 = (Map) obj;
                if (map2 == null) {
                    map2 = MapsKt.emptyMap();
                }
                return new RouteMapView(context, (MethodChannel) host, map2);
            // Every value other than 0 to 3 lands here, not only 4.
            default:
                // An argument that is not an Integer throws ClassCastException at this cast.
                Integer identifier = (Integer) obj;
                if (identifier == null) {
                    throw new IllegalStateException("An identifier is required to retrieve a View instance.");
                }
                Object instance = ((PlatformViewController) host).findView(identifier);
                // A found PlatformView is returned as it is, and a plain View is wrapped in
                // ViewWrapper. Anything else, including null, throws below.
                if (instance instanceof PlatformView) {
                    return (PlatformView) instance;
                }
                if (instance instanceof View) {
                    return new ViewWrapper((View) instance);
                }
                throw new IllegalStateException("Unable to find a PlatformView or View instance: " + obj + ", " + instance);
        }
    }
}
