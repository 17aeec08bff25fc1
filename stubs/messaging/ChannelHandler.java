// Stand-in for the Flutter engine's method channel: a named channel on the messenger.
package messaging;

import bridge.ResultCallback;
import calls.MethodResult;
import io.flutter.plugin.common.BinaryMessenger;

public class ChannelHandler {
    private final BinaryMessenger messenger;
    private final String name;

    public ChannelHandler(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(ResultCallback handler) {
        if (handler == null) {
            messenger.handlers.remove(name);
        } else {
            messenger.handlers.put(name, handler);
        }
    }

    public void invokeMethod(String method, Object arguments, MethodResult callback) {
        messenger.sent.add(name + " " + method + " " + arguments);
    }
}
