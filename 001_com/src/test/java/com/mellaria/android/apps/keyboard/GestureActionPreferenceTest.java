/*
 * Checks GestureActionPreference for swipe actions that need a second choice. Calling the change
 * listener with such an action returns false, so the bare action is not stored, and a dialog
 * opens. The choice made there is saved in shared preferences as "action:choice". The preference's
 * own value stays the bare action, and its summary ends with the choice in brackets.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A swipe action that needs a second choice (a view, a layout...) stores both as "action:choice". */
@RunWith(RobolectricTestRunner.class)
public class GestureActionPreferenceTest {

    /** Each test has a new application; the settings singleton of the previous one is dropped. */
    @Before
    public void dropSettingsOfPreviousTest() throws Exception {
        Start.dropSettings();
    }

    @Test
    public void swipeToViewStoresTheChosenView() {
        GesturesSettingsActivity activity = Robolectric.buildActivity(GesturesSettingsActivity.class).setup().get();
        GestureActionPreference preference = (GestureActionPreference) activity.findPreference("swipe_left_action");

        // Choosing "view" in the list opens the list of views instead of storing at once.
        assertFalse(preference.callChangeListener("view"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's list is found by searching its decor view rather than by an id.
        ListView views = (ListView) findList(dialog.getWindow().getDecorView());
        // The position is InputMode.NUMBERS.ordinal(), so the list is expected to follow the
        // enum's order; the saved value becomes "view:numbers".
        views.performItemClick(null, InputMode.NUMBERS.ordinal(), 0);
        ShadowLooper.idleMainLooper();

        assertEquals("view:numbers", PreferenceManager.getDefaultSharedPreferences(activity).getString("swipe_left_action", null));
        // The preference keeps only "view" as its value, while the stored string carries the
        // choice.
        assertEquals("view", preference.getValue());
        assertTrue(preference.getSummary().toString(), preference.getSummary().toString().endsWith("(Numbers)"));
    }

    @Test
    public void okKeepsThePreselectedLayout() {
        GesturesSettingsActivity activity = Robolectric.buildActivity(GesturesSettingsActivity.class).setup().get();
        GestureActionPreference preference = (GestureActionPreference) activity.findPreference("swipe_up_action");

        assertFalse(preference.callChangeListener("layout"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK with nothing picked keeps the preselected layout, saved as "layout:default".
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("layout:default", PreferenceManager.getDefaultSharedPreferences(activity).getString("swipe_up_action", null));
    }

    /**
     * Depth-first search that returns the first ListView found, the given view included, or null
     * when there is none.
     */
    private static android.view.View findList(android.view.View view) {
        if (view instanceof ListView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
