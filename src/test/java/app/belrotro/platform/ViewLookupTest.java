/*
 * Checks the lookup factory. For an id kept in the controller, a PlatformView comes back as the
 * same object, and a plain View comes back with that same View from getView. A null id, or an id
 * never added, throws IllegalStateException with the exact messages asserted here.
 */
package app.belrotro.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.View;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewLookupTest {
    @Test
    public void lookupHandsBackKeptViewsAndRefusesOthers() {
        BelrotroExample engine = new BelrotroExample().attach();
        PlatformViewFactory lookup = engine.registry.factories.get(BelrotroPlatformPlugin.VIEW_LOOKUP);
        PlatformView fence = engine.create(2, null);
        View plain = new View(engine.activity);
        // The views are added after the factory was registered, so the lookup must read the
        // controller each time create is called.
        engine.plugin.controller.addView(1, fence);
        engine.plugin.controller.addView(2, plain);

        assertSame(fence, lookup.create(engine.activity, 1));
        assertSame(plain, lookup.create(engine.activity, 2).getView());
        assertEquals("An identifier is required to retrieve a View instance.",
                assertThrows(IllegalStateException.class, () -> lookup.create(engine.activity, null)).getMessage());
        // For an id that was never added, the message names that id, 3.
        assertEquals("Unable to find a PlatformView or View instance: 3, null",
                assertThrows(IllegalStateException.class, () -> lookup.create(engine.activity, 3)).getMessage());
    }
}
