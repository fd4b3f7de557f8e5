/*
 * Fills the issue store through the crash reporter and SettingsStore, opens the issue list
 * activity and reads the adapter's rows by their text. Background threads load and filter the
 * rows, so every check waits in waitForRows while idling the main looper.
 * SettingsStore.setValue(false) runs before and after each test, so each test starts and ends with
 * the same value.
 */
package com.crittercism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import crittercism.android.ViewDataItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CrashReportServer;
import unnamed.SettingsStore;

/** Crash reports become issues that the feedback screen lists in pages of 20 and filters by type. */
@RunWith(RobolectricTestRunner.class)
public class NewFeedbackIssueListActivityTest {
    private CrashReportServer server;

    @Before
    public void startServer() throws Exception {
        server = CrashReportServer.start(0);
        System.setProperty("crash.url", "http://127.0.0.1:" + server.getPort());
        SettingsStore.init(RuntimeEnvironment.getApplication());
        SettingsStore.setValue(false);
    }

    @After
    public void stopServer() {
        SettingsStore.setValue(false);
        server.stop();
        System.clearProperty("crash.url");
    }

    @Test
    public void reportedCrashesArePagedAndFilteredByType() throws Exception {
        // 44 distinct crashes plus one feedback request make 45 issues; the second "crash 7"
        // counts as a repeat, not as a new issue.
        for (int i = 0; i < 44; i++)
            new ExceptionReporter(new IllegalStateException("crash " + i)).run();
        new ExceptionReporter(new IllegalStateException("crash 7")).run();
        SettingsStore.getInstance().sendRequest(
            new JSONObject().put("type", "issue").put("category", "slow").put("text", "Typing is slow"));

        NewFeedbackIssueListActivity activity = Robolectric.buildActivity(NewFeedbackIssueListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(41);
        // Pages hold 20 issues: 1-20, then 21-40, then the final 5 at 41-45.
        waitForRows(activity, "Viewing 1-20 of 45 issues.");
        // the issue reported twice leads the most common ones
        assertEquals("java.lang.IllegalStateException: crash 7", row(activity, indexOf(activity, "Most Common Issues") + 1));

        list.performItemClick(null, indexOf(activity, "Show Next 20 Issues"), 0);
        waitForRows(activity, "Viewing 21-40 of 45 issues.");
        list.performItemClick(null, indexOf(activity, "Show Final 5 Issues"), 0);
        waitForRows(activity, "Viewing 41-45 of 45 issues.");
        // On the last page there is no next link, only a previous one.
        assertEquals(-1, indexOf(activity, "Show Next 20 Issues"));
        assertTrue(indexOf(activity, "Show Previous 20 Issues") > 0);

        // After b("slow") and a(false), only the one feedback issue remains.
        activity.b("slow");
        activity.a(false);
        waitForRows(activity, "Viewing 1-1 of 1 issue.");
        assertEquals("Typing is slow", row(activity, indexOf(activity, "Most Common Issues") + 1));
    }

    @Test
    public void lastPageEmptiedByTheFilterShowsThePageBeforeIt() throws Exception {
        // 40 crashes and one feedback request give 41 issues, so the third page holds a single
        // issue and its link reads "Show Final Issue".
        for (int i = 0; i < 40; i++)
            new ExceptionReporter(new IllegalStateException("crash " + i)).run();
        SettingsStore.getInstance().sendRequest(
            new JSONObject().put("type", "issue").put("category", "slow").put("text", "Typing is slow"));

        NewFeedbackIssueListActivity activity = Robolectric.buildActivity(NewFeedbackIssueListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(41);
        waitForRows(activity, "Viewing 1-20 of 41 issues.");
        list.performItemClick(null, indexOf(activity, "Show Next 20 Issues"), 0);
        waitForRows(activity, "Viewing 21-40 of 41 issues.");
        list.performItemClick(null, indexOf(activity, "Show Final Issue"), 0);
        waitForRows(activity, "Viewing 41-41 of 41 issues.");

        activity.b("crashes");
        activity.a(false);
        // Without the feedback, 40 issues remain and page 41-41 would be empty, so the test
        // expects the page before it.
        waitForRows(activity, "Viewing 21-40 of 40 issues.");
        // The status row follows the header and the 20 issue rows: the header is at h, the rows at
        // h+1 to h+20, and the status at h+21.
        assertEquals(indexOf(activity, "Most Common Issues") + 21, indexOf(activity, "Viewing 21-40 of 40 issues."));
    }

    private static String row(NewFeedbackIssueListActivity activity, int position) {
        // Positions index viewData directly, the same positions that the item clicks use.
        return ((ViewDataItem) activity.adapter.viewData.get(position)).getText();
    }

    private static int indexOf(NewFeedbackIssueListActivity activity, String text) {
        for (int i = 0; i < activity.adapter.viewData.size(); i++)
            if (row(activity, i).equals(text))
                return i;
        // Returns -1 when no row has the text, as asserted for the next link on the last page.
        return -1;
    }

    /** Runs the main looper until the loading and filtering threads have shown a row with the text. */
    private static void waitForRows(NewFeedbackIssueListActivity activity, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The adapter is checked for null because the activity may not have made it yet; each
            // round idles the looper and sleeps 25 ms, with 200 rounds at most.
            if (activity.adapter != null && indexOf(activity, text) >= 0)
                return;
            Thread.sleep(25);
        }
        throw new AssertionError("no row " + text);
    }
}
