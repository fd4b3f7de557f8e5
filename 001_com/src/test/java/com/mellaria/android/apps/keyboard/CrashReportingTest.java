/*
 * Checks that a native signal produces a crash report only while the crash_reporting_enabled
 * setting is on. Before each test a local report server starts, and the crash.url system property
 * points at it so reports can be counted. After the test the property is cleared and the server
 * stopped.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;

import android.preference.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.CrashReportServer;

/** Crash reports, native signals included, reach the crash-report service while the general setting allows them. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {
    /** Each test has a new application; the settings singleton of the previous one is dropped. */
    @Before
    public void dropSettingsOfPreviousTest() throws Exception {
        Start.dropSettings();
    }

    private CrashReportServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port, read back with getPort to build the URL.
        server = CrashReportServer.start(0);
        System.setProperty("crash.url", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("crash.url");
    }

    @Test
    public void nativeCrashIsReportedOnlyWhileReportingIsOn() {
        GeneralSettingsActivity settings = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        Preference reporting = settings.findPreference("crash_reporting_enabled");

        // off by default: nothing is sent
        new NativeSignalHandler().onSigAction(11, 1);
        assertEquals(0, server.getReports().size());

        // Invokes the preference's change listener directly, as a toggle in the screen would, to
        // switch reporting on without UI clicks.
        reporting.getOnPreferenceChangeListener().onPreferenceChange(reporting, Boolean.TRUE);
        new NativeSignalHandler().onSigAction(11, 1);
        assertEquals(1, server.getReports().size());
        // The reason text names the signal and code passed to onSigAction, 11 and 1 here.
        assertEquals("Native: signal 11 (SIGSEGV), code 1 (SEGV_MAPERR)", server.getReports().get(0).optString("exception_reason"));

        reporting.getOnPreferenceChangeListener().onPreferenceChange(reporting, Boolean.FALSE);
        new NativeSignalHandler().onSigAction(11, 1);
        // With reporting switched off again the count stays at one.
        assertEquals(1, server.getReports().size());
    }
}
