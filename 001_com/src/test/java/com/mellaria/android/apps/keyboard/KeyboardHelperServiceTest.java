/*
 * Starts KeyboardHelperService under Robolectric and counts the notifications held by the shadow
 * NotificationManager. It changes "show_notification_icon_mode" between always, never and
 * when_not_active, and counts again after onDestroy. A second test makes another package's input
 * method the only enabled one and sends the notification's content intent. It then finds the
 * ListView inside the latest AlertDialog by a recursive search of its window and checks the first
 * of its three choices.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The status-bar icon follows "show_notification_icon_mode". */
@RunWith(RobolectricTestRunner.class)
public class KeyboardHelperServiceTest {

    /** Each test has a new application; the settings singleton of the previous one is dropped. */
    @Before
    public void dropSettingsOfPreviousTest() throws Exception {
        Start.dropSettings();
    }

    @Test
    public void iconFollowsTheMode() {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the service starts, so the first count already reflects "always".
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("show_notification_icon_mode", "always").commit();
        // Held here as the system holds it: preference listeners are weakly referenced.
        KeyboardHelperService service = Robolectric.setupService(KeyboardHelperService.class);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());

        // Each commit after start must change the count at once, with no looper idling in between,
        // through the service's preference listener.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("show_notification_icon_mode", "never").commit();
        assertEquals(0, shadowOf(manager).size());

        // The keyboard is not the default input method here, so "when not active" shows the icon.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("show_notification_icon_mode", "when_not_active").commit();
        assertEquals(1, shadowOf(manager).size());

        // Destroying the service must remove the icon it posted.
        service.onDestroy();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void tapOnTheIconOpensTheSetUpChoices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only another package's input method is listed as enabled here.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, "com.example.ime/.OtherIme");
        KeyboardHelperService service = Robolectric.setupService(KeyboardHelperService.class);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The pending intent is sent directly and the main looper idled, so whatever it starts has
        // run before the dialog is read.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = (ListView) findList(dialog.getWindow().getDecorView());
        assertEquals("Set Up Keyboard", choices.getAdapter().getItem(0).toString());
        assertEquals(3, choices.getAdapter().getCount());
        service.onDestroy();
    }

    /**
     * Depth-first search that returns the first ListView at or below view, or null if there is
     * none; a ListView found is returned without looking inside it.
     */
    private static View findList(View view) {
        if (view instanceof ListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
