/*
 * Registers the trial edition's content provider under its authority and writes one default
 * preference. It then reads the provider's "backup" URI through the ContentResolver, expecting XML
 * that holds both the key and its value. Any other path under the same authority must throw
 * FileNotFoundException.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trial edition hands its settings to the full edition as a backup file. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardContentProviderTest {

    /** Each test has a new application; the settings singleton of the previous one is dropped. */
    @Before
    public void dropSettingsOfPreviousTest() throws Exception {
        Start.dropSettings();
    }

    private static final String AUTHORITY = "com.mellaria.android.apps.keyboard.trial.KeyboardContentProvider";

    @Test
    public void backupHoldsTheSettings() throws Exception {
        // The provider has to be registered before any resolver call, or the resolver finds
        // nothing behind this authority.
        Robolectric.setupContentProvider(com.mellaria.android.apps.keyboard.trial.KeyboardContentProvider.class, AUTHORITY);
        // commit writes synchronously, so the value is stored before the backup is read.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("keyboard_layout", "azerty").commit();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        InputStream in = resolver.openInputStream(Uri.parse("content://" + AUTHORITY + "/backup"));
        // The \A delimiter makes Scanner return the whole stream as a single token.
        String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        // The XML is also the failure message, so a failing run shows what the backup held.
        assertTrue(xml, xml.contains("keyboard_layout") && xml.contains("azerty"));

        try {
            resolver.openInputStream(Uri.parse("content://" + AUTHORITY + "/other"));
            fail("only the backup is handed out");
        } catch (FileNotFoundException expected) {
        }
    }
}
