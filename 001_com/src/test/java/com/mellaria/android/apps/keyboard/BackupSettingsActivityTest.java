/*
 * Two tests cover the settings backup. The first opens the reset dialog through the reset
 * preference's click listener, confirms the preselected section and checks which keys survive. The
 * second has SettingsBackupManager write the general section to a byte buffer and restore it. It
 * checks that the value comes back and that the trial key is never written. Settings are seeded
 * with commit, so they are on disk before the activity or the manager reads them.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Backup, restore and reset of the settings; the trial's bookkeeping stays out of all three. */
@RunWith(RobolectricTestRunner.class)
public class BackupSettingsActivityTest {

    /** Each test has a new application; the settings singleton of the previous one is dropped. */
    @Before
    public void dropSettingsOfPreviousTest() throws Exception {
        Start.dropSettings();
    }

    /**
     * The preferences are looked up again on each call, so every read sees what the code under
     * test has committed.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void resetGeneralSettingsKeepsNameAndTrialClock() {
        // sound_on stands for an ordinary general setting. associated_name and trial_end are the
        // two keys the reset must leave alone.
        prefs().edit().putBoolean("sound_on", true).putString("associated_name", "Ann")
                .putLong("trial_end", 1234L).commit();
        BackupSettingsActivity activity = Robolectric.buildActivity(BackupSettingsActivity.class).setup().get();
        Preference reset = activity.findPreference("reset");
        // The click listener is called directly, as a tap on the preference would, and it opens
        // the section dialog.
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);

        // Only "General Settings" is preselected for a reset.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation's work and its toast may be posted, so the looper is idled before
        // anything is checked.
        ShadowLooper.idleMainLooper();

        assertFalse(prefs().contains("sound_on"));
        assertEquals("Ann", prefs().getString("associated_name", null));
        assertEquals(1234L, prefs().getLong("trial_end", 0));
        assertEquals("The specified settings have been reset.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupLeavesOutTheTrialClock() throws Exception {
        // The manager takes a set of BackupSection values. Here both writing and restoring are
        // limited to the general section.
        Set general = Collections.singleton(BackupSection.GENERAL_SETTINGS);
        SettingsBackupManager manager = new SettingsBackupManager(RuntimeEnvironment.getApplication());
        prefs().edit().putInt("zoom_percent", 150).putLong("trial_end", 1000L).commit();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        manager.writeSections(out, general);

        // Removing the key first means its return below can only come from the restore.
        prefs().edit().remove("zoom_percent").commit();
        manager.restoreSections(new ByteArrayInputStream(out.toByteArray()), general);

        assertEquals(150, prefs().getInt("zoom_percent", 0));
        // The output is decoded as UTF-8 text so key names can be searched for. Passing the text
        // as the message prints it if the check fails.
        String xml = new String(out.toByteArray(), "UTF-8");
        assertTrue(xml.contains("zoom_percent"));
        assertFalse(xml, xml.contains("trial_end"));
    }
}
