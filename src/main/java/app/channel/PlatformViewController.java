/*
 * A plain HashMap keyed by Long: addView replaces any view already stored under the same id, and
 * findView gives null for an id that was never added.
 */
package app.channel;

import java.util.HashMap;

/**
 * Keeps views, PlatformViews or plain Views, under ids for the view-lookup factory.
 */
public final class PlatformViewController {
    public final HashMap<Long, Object> views = new HashMap<>();

    public final void addView(long id, Object view) {
        this.views.put(id, view);
    }

    public final Object findView(long id) {
        return this.views.get(id);
    }
}
