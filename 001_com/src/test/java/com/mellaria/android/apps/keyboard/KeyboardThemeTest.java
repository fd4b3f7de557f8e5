/*
 * Checks two KeyboardTheme lookups: the translucent style a theme resolves through a Context, and
 * the theme fromName picks for a name, where the boolean selects the dialog case.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.mellaria.android.apps.keyboard.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UI styles of the app's own screens: names, dark variants and the translucent styles. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardThemeTest {

    @Test
    public void translucentStyleIsFoundInTheAppsPackage() {
        Context context = RuntimeEnvironment.getApplication();
        // The expected ids come from the trial package's R, so the test passes only if the lookup
        // resolves styles there.
        assertEquals(R.style.Theme_Holo_Light_Translucent, KeyboardTheme.HOLO_LIGHT.getTranslucentStyle(context));
        assertEquals(R.style.Theme_Translucent, KeyboardTheme.DARK.getTranslucentStyle(context));
    }

    @Test
    public void unknownOrLightNameFallsBackForDialogs() {
        assertEquals(KeyboardTheme.LIGHT, KeyboardTheme.fromName("light", false));
        // dialogs take dark styles only
        assertEquals(KeyboardTheme.HOLO_DARK, KeyboardTheme.fromName("light", true));
        // Outside the dialog case, a name matching no theme is expected to give HOLO_BLACK, not
        // LIGHT.
        assertEquals(KeyboardTheme.HOLO_BLACK, KeyboardTheme.fromName("no such style", false));
    }
}
