// Stand-in for the Flutter engine's method call: a method name and its arguments.
package calls;

import java.util.Map;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return ((Map<?, ?>) arguments).get(key);
    }
}
