// Stand-in for the Flutter engine's method result: keeps the answer that goes back to Flutter.
package calls;

public class MethodResult {
    public String answer;
    public Object value;

    public void success(Object result) {
        answer = "success";
        value = result;
    }

    public void notImplemented() {
        answer = "notImplemented";
    }
}
