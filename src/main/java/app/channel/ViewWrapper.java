/*
 * getView always returns the View given at construction, and the wrapper keeps no other state, so
 * the view's lifetime stays with whoever created it.
 */
package app.channel;

import android.view.View;

import io.flutter.plugin.platform.PlatformView;

/**
 * Shows a plain View as a PlatformView. dispose leaves the view alone.
 */
public final class ViewWrapper implements PlatformView {
    public final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    @Override
    public final View getView() {
        return this.view;
    }

    @Override
    public final void dispose() {
    }
}
