/*
 * Checks the application object. getInputService is null until a KeyboardInputMethodService is set
 * up, and it then returns that very instance. Screen-off and screen-on broadcasts toggle
 * isScreenOn, and getLayout returns the same object on repeated calls.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The application: what every screen and the input method share. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardApplicationTest {

    @Test
    public void knowsTheRunningInputMethodAndTheScreenState() {
        KeyboardApplication app = KeyboardApplication.fromContext(RuntimeEnvironment.getApplication());
        // Checked before any service exists, because setting up the service below is what must
        // make it known.
        assertNull(KeyboardApplication.getInputService(app));
        KeyboardInputMethodService ime = Robolectric.setupService(KeyboardInputMethodService.class);
        assertSame(ime, KeyboardApplication.getInputService(app));

        // The broadcast is delivered through the main looper, so the looper is idled before each
        // read of isScreenOn.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertFalse(app.isScreenOn());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertTrue(app.isScreenOn());
        // the theme is loaded once and kept
        assertSame(app.getLayout(), app.getLayout());
    }
}
