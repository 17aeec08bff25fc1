// Stand-in for the Flutter engine's plug-in interface and the binding it attaches a plug-in with.
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

/**
 * Flutter's FlutterPlugin also declares onDetachedFromEngine, which this stub leaves out.
 */
public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    class FlutterPluginBinding {
        private final BinaryMessenger messenger;
        private final PlatformViewRegistry registry;

        public FlutterPluginBinding(BinaryMessenger messenger, PlatformViewRegistry registry) {
            this.messenger = messenger;
            this.registry = registry;
        }

        public BinaryMessenger getBinaryMessenger() {
            return messenger;
        }

        public PlatformViewRegistry getPlatformViewRegistry() {
            return registry;
        }
    }
}
