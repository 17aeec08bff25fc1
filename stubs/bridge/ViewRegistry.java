// Stand-in for the Flutter engine's creation-args codec; arguments pass as objects here.
package bridge;

public class ViewRegistry {
    public static final ViewRegistry DEFAULT = new ViewRegistry();
}
