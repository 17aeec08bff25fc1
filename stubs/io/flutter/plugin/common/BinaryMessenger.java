// Stand-in for the Flutter engine's messenger: delivers Flutter's calls to the handler set on a
// channel, and keeps what the channels sent to Flutter, one "channel method arguments" line each.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    public final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final List<String> sent = new ArrayList<>();

    public Reply send(String channel, String method, Object arguments) {
        Reply result = new Reply();
        // Unlike Flutter's BinaryMessenger, which sends encoded bytes, this calls the Java handler
        // directly; an unregistered channel throws.
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), result);
        return result;
    }

    // The answer that goes back to Flutter.
    public static class Reply implements MethodChannel.Result {
        public String answer;
        public Object value;

        @Override
        public void success(Object result) {
            answer = "success";
            value = result;
        }

        @Override
        public void notImplemented() {
            answer = "notImplemented";
        }
    }
}
