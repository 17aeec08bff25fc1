// Stand-in for the Flutter engine's method call handler.
package bridge;

import calls.MethodCall;
import calls.MethodResult;

public interface ResultCallback {
    void onMethodCall(MethodCall call, MethodResult result);
}
