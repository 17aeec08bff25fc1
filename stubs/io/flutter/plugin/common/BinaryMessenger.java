// Stand-in for the Flutter engine's messenger: delivers Flutter's calls to the handler set on a
// channel, and keeps what the channels sent to Flutter, one "channel method arguments" line each.
package io.flutter.plugin.common;

import bridge.ResultCallback;
import calls.MethodCall;
import calls.MethodResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    public final Map<String, ResultCallback> handlers = new HashMap<>();
    public final List<String> sent = new ArrayList<>();

    public MethodResult send(String channel, String method, Object arguments) {
        MethodResult result = new MethodResult();
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), result);
        return result;
    }
}
