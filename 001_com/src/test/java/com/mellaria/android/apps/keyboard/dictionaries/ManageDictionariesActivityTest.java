/*
 * Runs the dictionary manager screen against a local server. The dictionary service is created
 * first and its binder is registered with Robolectric, so the screen's bindService receives it.
 * Rows are read from the activity's adapter, with headers as their text, such as "Installed (1)",
 * and dictionaries by name. waitFor polls them while idling the main looper until the expected row
 * shows up or 20 seconds pass. Taps are real down and up touch events at a row's centre, so the
 * list's own click handling chooses between downloading and the uninstall or stop dialogs. The
 * tests cover download and uninstall, the fall back to the default when the dictionary in use is
 * removed, which dialogs survive failures and list refreshes, and storing the choice made on the
 * settings screen.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.AppSettings;
import com.mellaria.android.apps.keyboard.KeyboardInputMethodService;
import com.mellaria.android.apps.keyboard.SuggestionsSettingsActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubs.DictionaryServer;

/** The dictionary manager screen: listing, downloading by a tap, and uninstalling. */
@RunWith(RobolectricTestRunner.class)
public class ManageDictionariesActivityTest {
    private DictionaryServer server;
    private ManageDictionariesActivity activity;

    @Before
    public void startScreen() throws Exception {
        // the settings singleton of the previous test's application is dropped
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        server = new DictionaryServer(0);
        Application context = RuntimeEnvironment.getApplication();
        // Stored before the service and the screen start, so the list and the downloads use this
        // server.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("dictionary_server", server.getUrl()).commit();
        // What the system does when the screen binds the service.
        DictionaryService service = Robolectric.setupService(DictionaryService.class);
        // Robolectric then hands this binder to any bindService call for that component instead of
        // starting the service.
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, DictionaryService.class),
                service.onBind(new Intent(context, DictionaryService.class)));
        activity = Robolectric.setupActivity(ManageDictionariesActivity.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The rows: section headers as they read, dictionaries as name and status. */
    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            Object item = activity.adapter.getItem(i);
            // Items that are not DictionaryInfo are section headers; their toString is what the
            // assertions compare.
            rows.add(item instanceof DictionaryInfo ? ((DictionaryInfo) item).getName() : item.toString());
        }
        return rows;
    }

    private void waitFor(String row) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!rows().contains(row) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(rows().toString(), rows().contains(row));
    }

    private void tap(String name) {
        int position = rows().indexOf(name);
        // The list only has child views for visible rows, so the child index is the adapter
        // position minus the first visible position.
        View row = activity.listView.getChildAt(position - activity.listView.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, far below the long-press timeout, so the list
        // treats it as a plain tap.
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tapDownloadsADictionaryAndUninstallRemovesIt() throws Exception {
        // At first only English is installed, and the three dictionaries on the server are listed
        // as not installed.
        waitFor("Not Installed (3)");
        // Row 0 is the Installed header, with English directly under it.
        assertTrue(rows().toString(), rows().indexOf("Installed (1)") == 0 && rows().get(1).equals("English"));

        // Tapping a dictionary that is not installed downloads it; waiting for "Installed (2)"
        // covers the whole download.
        tap("French");
        waitFor("Installed (2)");
        // French now sits in the installed section, above the Not Installed header.
        assertTrue(rows().toString(), rows().contains("Not Installed (2)") && rows().indexOf("French") < rows().indexOf("Not Installed (2)"));

        // Tapping an installed dictionary opens the uninstall dialog; the positive button confirms
        // it.
        tap("French");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("Installed (1)");
        assertTrue(rows().toString(), rows().contains("Not Installed (3)"));
    }

    @Test
    public void uninstallingTheDictionaryInUseGoesBackToTheDefault() throws Exception {
        // A running input method, created before the settings change, so the assertions below see
        // how it follows each change.
        KeyboardInputMethodService ime = Robolectric.setupService(KeyboardInputMethodService.class);
        waitFor("Not Installed (3)");
        tap("German");
        waitFor("Installed (2)");
        // Makes German the chosen dictionary through AppSettings.
        AppSettings.getInstance(activity).setDictionary(DictionaryManager.getInstance(activity).getDictionaryInfo("de"));
        assertEquals("German", ime.h().getDictionaryInfo().getName());

        tap("German");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("Installed (1)");
        // Uninstalling the chosen dictionary sets the stored name back to "default", and the input
        // method is back on English.
        assertEquals("default", AppSettings.getInstance(activity).getDictionaryName());
        assertEquals("English", ime.h().getDictionaryInfo().getName());
    }

    @Test
    public void aDialogClosesWhenItsDownloadFailsButNotWhenTheListIsRefreshed() throws Exception {
        waitFor("Not Installed (3)");
        tap("French");
        waitFor("Installed (2)");
        // a server that takes the connection and never answers, until it goes away
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("dictionary_server", "http://127.0.0.1:" + silent.getLocalPort()).commit();
        // The first tap starts the German download against the silent server; the second tap, on
        // the row now downloading, opens the Stop Download dialog.
        tap("German");
        tap("German");
        AlertDialog stop = (AlertDialog) ShadowDialog.getLatestDialog();
        // Closing the socket makes the pending download fail, and that must dismiss the dialog.
        silent.close();
        for (long end = System.currentTimeMillis() + 20000; stop.isShowing() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        assertFalse("the Stop Download dialog is still open after the download failed", stop.isShowing());

        tap("French");
        // French is installed, so tapping it opens the Uninstall dialog.
        AlertDialog uninstall = (AlertDialog) ShadowDialog.getLatestDialog();
        // what the dictionary service broadcasts when it has installed a dictionary
        activity.sendBroadcast(new Intent(activity.getPackageName() + ".INSTALLED_DICTIONARY"));
        // Idling delivers the broadcast and the list refresh it causes; the dialog opened before
        // it must still be showing.
        ShadowLooper.idleMainLooper();
        assertTrue("the Uninstall dialog was closed by a refresh of the list", uninstall.isShowing());
    }

    /** Picks a dictionary by its name in the Dictionary list of the settings screen. */
    private void pick(PreferenceActivity screen, String name) {
        ListPreference dictionary = (ListPreference) screen.findPreference("dictionary");
        // DialogPreference.onClick is protected, so it is called by reflection to open the list
        // dialog as a user's tap would.
        ReflectionHelpers.callInstanceMethod(dictionary, "onClick");
        ListView list = (ListView) shadowOf((AlertDialog) dictionary.getDialog()).getView();
        // The clicked position is the name's index among the preference's entries.
        list.performItemClick(null, Arrays.asList(dictionary.getEntries()).indexOf(name), 0);
    }

    @Test
    public void theDictionaryPickedOnTheSettingsScreenIsAlwaysStored() throws Exception {
        waitFor("Not Installed (3)");
        tap("German");
        waitFor("Installed (2)");
        tap("French");
        waitFor("Installed (3)");
        // Both German and French are installed, so both appear as entries.
        PreferenceActivity screen = Robolectric.setupActivity(SuggestionsSettingsActivity.class);
        pick(screen, "German");
        // French chosen elsewhere (the keyboard's tool bar), then German again on the open screen
        AppSettings.getInstance(activity).setDictionary(DictionaryManager.getInstance(activity).getDictionaryInfo("fr"));
        // German may still show as selected on the open screen, yet picking it must store it
        // again, since the stored choice is now French.
        pick(screen, "German");
        assertEquals("de", AppSettings.getInstance(activity).getDictionaryName());
    }
}
