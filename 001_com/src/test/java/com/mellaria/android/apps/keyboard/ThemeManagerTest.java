/*
 * Exercises theme handling on the Robolectric application: the built-in list read from assets, a
 * custom theme written to the private "themes" folder and read back by loadCustomThemes, then
 * activation and deletion. In the second test the steps must run in order, because each one sees
 * the file or preference the step before left behind. Activation is checked twice, by
 * isActiveTheme and by the colour in the layout the application loads. The last test checks that a
 * failed write shows a toast and opens no dialog.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CreateThemeItem;
import unnamed.KeyboardStyle;
import unnamed.Skin;
import unnamed.UltraTheme;

/** Theme list, saving, making active and deleting through the session's ThemeManager. */
@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void builtInThemesComeFromTheAssets() {
        assertTrue(ThemeManager.loadBuiltInThemes(context).toString().contains("Ultra v7 Dark"));
    }

    @Test
    public void savedThemeBecomesActiveAndDeletingItFallsBackToTheDefault() {
        ThemeManager manager = ThemeManager.getInstance(context);
        Skin created = new CreateThemeItem(context);
        KeyboardStyle content = (KeyboardStyle) created.load();
        // Opaque green, so the loaded layout can be checked for this exact foreground colour after
        // activation.
        content.getKeys().getForegroundOption().setColor(0xFF00FF00);
        manager.saveThemeToFile(context, created, content, new File(context.getDir("themes", 0), "Green.xml"), false);

        // get(0) works because this save is the only custom theme in the fresh application; its
        // key is "Green", from "Green.xml".
        Skin green = (Skin) ThemeManager.loadCustomThemes(context).get(0);
        assertEquals("Green", green.key);
        manager.setActiveTheme(context, green);
        assertTrue(ThemeManager.isActiveTheme(context, green));
        UltraTheme layout = (UltraTheme) ((KeyboardApplication) context).loadLayout(true);
        assertEquals(0xFF00FF00, layout.getKeys().getForegroundOption().getColor());

        manager.deleteTheme(context, green, false);
        assertTrue(ThemeManager.loadCustomThemes(context).isEmpty());
        // Deleting the active theme clears the stored "theme_source" preference, which is how the
        // fall back to the default is seen.
        assertNull(PreferenceManager.getDefaultSharedPreferences(context).getString("theme_source", null));
    }

    @Test
    public void themeThatCannotBeWrittenIsReportedAndNotOfferedForActivation() {
        ThemeManager manager = ThemeManager.getInstance(context);
        Skin created = new CreateThemeItem(context);
        // The "missing" subfolder is never created, so writing the file fails.
        File inMissingFolder = new File(context.getDir("themes", 0), "missing/Green.xml");
        manager.saveThemeToFile(context, created, (KeyboardStyle) created.load(), inMissingFolder, false);

        assertEquals("Could not save the theme.", ShadowToast.getTextOfLatestToast());
        // No dialog means the unsaved theme is never offered for activation.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
