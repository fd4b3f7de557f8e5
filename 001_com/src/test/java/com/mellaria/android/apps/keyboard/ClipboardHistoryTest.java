/*
 * Checks the clipboard history that ClipboardMonitor keeps, run under Robolectric. Text set on the
 * system clipboard becomes an entry. The entries screen lists copies made before it opened. Its
 * Remove and Clear buttons delete entries after a confirmation dialog. The max_clipboard_entries
 * preference caps how many entries are kept. Histories are compared as printed lists of entry
 * texts, newest first. The main looper is idled after each clipboard change or dialog click, so
 * posted work has run before each assertion.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The clipboard history: its entries screen and its size limit. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardHistoryTest {

    /**
     * Maps the entry list to the entries' text fields so a whole history compares as one string
     * such as "[three, two]"; every element must be a ClipboardEntry or the cast throws.
     */
    private static List<String> texts(List entries) {
        List<String> texts = new ArrayList<String>();
        for (Object entry : entries) {
            texts.add(((ClipboardEntry) entry).text);
        }
        return texts;
    }

    /**
     * Presses the positive button of the latest dialog, which is the confirmation that Remove and
     * Clear open. It then drains the main looper so the deletion and list reload finish before the
     * caller asserts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void copiedTextIsSaved() {
        ClipboardMonitor monitor = ClipboardMonitor.fromContext(RuntimeEnvironment.getApplication());
        // The monitor is made and the looper idled before the copy, so its clipboard listener is
        // in place when the text changes.
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText("copied text");
        ShadowLooper.idleMainLooper();
        assertEquals("[copied text]", texts(monitor.getEntries()).toString());
    }

    @Test
    public void copiesMadeBeforeTheEntriesScreenOpensAreListed() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // No monitor is fetched in this test; the screen is still expected to list both copies.
        clipboard.setText("zero copy");
        ShadowLooper.idleMainLooper();
        clipboard.setText("alpha one");
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) Robolectric.setupActivity(ClipboardEntriesActivity.class).findViewById(R.id.ListView);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void removeDeletesTheCheckedEntryAndClearDeletesAll() {
        ClipboardMonitor monitor = ClipboardMonitor.fromContext(RuntimeEnvironment.getApplication());
        // Timestamps rise with each addition, and getEntries is expected to return entries newest
        // first.
        monitor.addEntry("one", 1000L);
        monitor.addEntry("two", 2000L);
        monitor.addEntry("three", 3000L);
        ClipboardEntriesActivity activity = Robolectric.setupActivity(ClipboardEntriesActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.ListView);
        assertEquals(3, list.getAdapter().getCount());

        // Position 2 in a newest-first list is "one", the oldest entry, so removing it leaves
        // "[three, two]".
        list.performItemClick(list.getChildAt(2), 2, list.getAdapter().getItemId(2));
        activity.findViewById(R.id.RemoveButton).performClick();
        confirm();
        assertEquals("[three, two]", texts(monitor.getEntries()).toString());
        // the reloaded list has nothing checked (position 2 is past its end)
        assertFalse(activity.findViewById(R.id.RemoveButton).isEnabled());

        activity.findViewById(R.id.ClearButton).performClick();
        confirm();
        // After Clear, the stored history and the on-screen adapter must both be empty.
        assertEquals(0, monitor.getEntries().size());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void historyKeepsOnlyTheNewestEntriesUpToTheMaximum() {
        Context context = RuntimeEnvironment.getApplication();
        // The cap of 2 is committed before the monitor is fetched. Of three additions only the two
        // newest remain and "one" is dropped.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("max_clipboard_entries", 2).commit();
        ClipboardMonitor monitor = ClipboardMonitor.fromContext(context);
        monitor.addEntry("one", 1000L);
        monitor.addEntry("two", 2000L);
        monitor.addEntry("three", 3000L);
        assertEquals("[three, two]", texts(monitor.getEntries()).toString());
    }
}
