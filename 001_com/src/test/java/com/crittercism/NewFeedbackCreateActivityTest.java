/*
 * Drives the feedback form activity against a local stub server: the page's submit call is made
 * directly through the WebView's JavaScript interface, then the tests wait for the activity to
 * finish and read its result intent. Before each test the server is started, the crash.url
 * property is pointed at it and SettingsStore is initialised; afterwards the property is cleared.
 */
package com.crittercism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.CrashReportServer;
import unnamed.SettingsStore;

/** The feedback form: what its page hands in is sent, and the result tells the caller what changed. */
@RunWith(RobolectricTestRunner.class)
public class NewFeedbackCreateActivityTest {
    private CrashReportServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which getPort() reads back.
        server = CrashReportServer.start(0);
        System.setProperty("crash.url", "http://127.0.0.1:" + server.getPort());
        SettingsStore.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so the address does not leak into other tests.
        System.clearProperty("crash.url");
    }

    @Test
    public void submittedIssueIsStoredAndReturned() throws Exception {
        NewFeedbackCreateActivity activity = start();
        WebView webView = NewFeedbackCreateActivity.getWebView(activity);
        String appId = RuntimeEnvironment.getApplication().getPackageName();
        // the form's address is read once, when the class loads
        String url = shadowOf(webView).getLastLoadedUrl();
        // The URL is printed on failure; it must point at the stub and end with the issue path for
        // this app.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/mobile/issue_add/" + appId + "?platform=android"));

        submit(webView, "{\"type\":\"issue\",\"category\":\"freezing\",\"text\":\"Keyboard freezes\"}");
        waitUntil(activity);
        Intent result = shadowOf(activity).getResultIntent();
        // The default of true makes a missing extra fail the test.
        assertFalse(result.getBooleanExtra("internetFail", true));
        JSONObject changes = new JSONObject(result.getStringExtra("userChanges"));
        assertFalse(changes.getBoolean("empty"));
        assertEquals("freezing", changes.getJSONObject("feedback").getString("category"));
        assertEquals("Keyboard freezes",
            SettingsStore.getInstance().loadItems("issue").getJSONArray("items").getJSONObject(0).getString("text"));
    }

    @Test
    public void unreachableServiceLeadsBackToTheAppWithInternetFail() throws Exception {
        NewFeedbackCreateActivity activity = start();
        // A server started and stopped at once leaves a local port with nothing listening; the
        // property changes after the activity is up, so only the submission meets it.
        CrashReportServer closed = CrashReportServer.start(0);
        closed.stop();
        System.setProperty("crash.url", "http://127.0.0.1:" + closed.getPort());
        submit(NewFeedbackCreateActivity.getWebView(activity), "{\"type\":\"issue\",\"text\":\"lost\"}");
        AlertDialog dialog = null;
        // ProgressDialog is an AlertDialog, so the loop waits past the progress dialog for the
        // error dialog, for up to 200 rounds of 25 ms.
        for (int i = 0; i < 200 && (dialog == null || dialog instanceof ProgressDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            Thread.sleep(25);
        }
        assertTrue(NewFeedbackCreateActivity.isNetworkError(activity));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        // The default of false makes a missing extra fail here too.
        assertTrue(result.getBooleanExtra("internetFail", false));
        assertTrue(new JSONObject(result.getStringExtra("userChanges")).getBoolean("empty"));
    }

    private static NewFeedbackCreateActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFeedbackCreateActivity.class);
        intent.putExtra("category", "bug");
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(NewFeedbackCreateActivity.class, intent).setup().get();
    }

    /** What the form page's Submit button does. */
    private static void submit(WebView webView, String feedback) throws Exception {
        Object pageInterface = shadowOf(webView).getJavascriptInterface("feedbackCreateInterface");
        // The interface is held only as an Object, so submit(String) is found and invoked by
        // reflection.
        pageInterface.getClass().getMethod("submit", String.class).invoke(pageInterface, feedback);
    }

    private static void waitUntil(NewFeedbackCreateActivity activity) throws InterruptedException {
        // Runs the main looper so that posted work completes, for at most about 5 seconds.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(activity.isFinishing());
    }
}
