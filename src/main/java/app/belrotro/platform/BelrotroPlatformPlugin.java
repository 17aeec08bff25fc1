/*
 * Registers one platform-view factory per entry of VIEW_TYPES, each given its own MethodChannel
 * named after the view type, the standard message codec and the entry's array index. It then
 * registers one more factory under VIEW_LOOKUP, built from the plug-in's single
 * PlatformViewController. Everything happens inside onAttachedToEngine, so nothing is reachable
 * through the registry or the messenger before the engine attaches.
 */
package app.belrotro.platform;

import app.channel.PlatformViewController;

import io.flutter.plugin.common.StandardMessageCodec;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import io.flutter.plugin.common.MethodChannel;

/**
 * The plug-in that the Flutter engine attaches. Each view type has its own channel under the same
 * name; VIEW_LOOKUP hands back views kept in the controller.
 */
public final class BelrotroPlatformPlugin implements FlutterPlugin {
    /**
     * The array order is the index each factory receives, from 0 for the location marker to 3 for
     * the route map, so reordering it changes which factory gets which index.
     */
    public static final String[] VIEW_TYPES = {"belrotro/location_marker", "belrotro/route_player", "belrotro/circle_fence", "belrotro/route_map"};
    public static final String VIEW_LOOKUP = "belrotro/view_lookup";
    public final PlatformViewController controller = new PlatformViewController();

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        for (int viewType = 0; viewType < VIEW_TYPES.length; viewType++) {
            MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), VIEW_TYPES[viewType]);
            binding.getPlatformViewRegistry().registerViewFactory(VIEW_TYPES[viewType], new ViewFactory(channel, StandardMessageCodec.INSTANCE, viewType));
        }
        // The lookup factory holds the same controller the plug-in exposes, so views added to it
        // after attachment can still be found.
        binding.getPlatformViewRegistry().registerViewFactory(VIEW_LOOKUP, new ViewFactory(this.controller));
    }
}
