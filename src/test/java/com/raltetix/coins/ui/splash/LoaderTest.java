/*
 * Tests the Loader splash screen. With native libraries loaded it finishes and starts Auth: on
 * first launch it does so after a wait, and once a "TIME" pref is recorded it does so at once.
 * With nativeLibsLoaded false it shows the unsupported-device toast and starts nothing.
 * nativeLibsLoaded is static, so the second test restores it in a finally block.
 */
package com.raltetix.coins.ui.splash;

import static com.raltetix.coins.AppTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.raltetix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest {

    @Test
    public void splashLeadsToSignIn() {
        assertTrue(Loader.nativeLibsLoaded); // the app's own native libraries are built and found
        // first launch: the GL renderer cannot draw here, the wait for it ends and the splash goes on
        Loader first = Robolectric.buildActivity(Loader.class).setup().get();
        waitFor(first::isFinishing);
        assertEquals(Auth.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // later launches (GL info recorded) go on at once
        Loader.prefs.edit().putLong("TIME", 1L).apply();
        Loader later = Robolectric.buildActivity(Loader.class).setup().get();
        // Finished within setup itself, so no wait is needed.
        assertTrue(later.isFinishing());
        assertEquals(Auth.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unsupportedDeviceIsToldAndStops() {
        boolean loaded = Loader.nativeLibsLoaded;
        Loader.nativeLibsLoaded = false;
        try {
            Loader loader = Robolectric.buildActivity(Loader.class).setup().get();
            waitFor(loader::isFinishing);
            // No activity is started for an unsupported device.
            assertNull(shadowOf(loader).getNextStartedActivity());
            assertEquals(loader.getString(R.string.unsupported_device), ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored so later tests still see the libraries as loaded.
            Loader.nativeLibsLoaded = loaded;
        }
    }
}
