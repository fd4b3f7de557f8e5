/*
 * Follows a user's first runs through the Start helper. Start.device sets whether the keyboard
 * counts as enabled, and that decides which screen the launcher opens. Until then it opens the
 * set-up steps, and afterwards the home screen. The home screen's settings item opens the settings
 * root with its sub-screens, each wired to a click listener. The keyboard types into a field, and
 * a space after a misspelt word commits its correction.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GridItem;
import unnamed.IconGrid;

/** The first runs, as a user starts the app and the keyboard (through Start, the host's part). */
@RunWith(RobolectricTestRunner.class)
public class FirstRunsTest {

    @Test
    public void launcherOpensTheSetUpStepsUntilTheKeyboardIsEnabledThenTheHomeScreen() throws Exception {
        Start.device(false);
        Activity setUp = Start.launch(null);
        assertEquals(SetUpActivity.class, setUp.getClass());
        // While the keyboard is not enabled, the set-up screen shows its first step.
        assertTrue(((TextView) setUp.findViewById(R.id.stepTextView)).getText().toString().startsWith("Step 1"));

        Start.device(true);
        Activity home = Start.launch(null);
        assertEquals(HomeActivity.class, home.getClass());
        // The home grid's items, by class name and in grid order.
        assertEquals("[ThemesItem, SettingsItem, HelpItem]", itemNames(home).toString());
    }

    @Test
    public void homeScreensSettingsItemOpensTheSettingsRootWithItsScreens() throws Exception {
        Start.device(true);
        HomeActivity home = (HomeActivity) Start.launch(null);
        ((SettingsItem) grid(home).getItems().get(1)).run();

        // The activity started by the settings item is read from the application's shadow and
        // opened through Start.
        PreferenceActivity settings = (PreferenceActivity) Start.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(com.mellaria.android.apps.keyboard.trial.SettingsActivity.class, settings.getClass());
        PreferenceScreen screens = settings.getPreferenceScreen();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < screens.getPreferenceCount(); i++) {
            keys.add(screens.getPreference(i).getKey());
            // Every root entry must have a click listener; the key is the failure message.
            assertTrue(screens.getPreference(i).getKey(), screens.getPreference(i).getOnPreferenceClickListener() != null);
        }
        assertEquals(14, keys.size());
        assertTrue(keys.toString(), keys.contains("keys") && keys.contains("suggestions") && keys.contains("themes"));
        // One list row per entry, so no screen is hidden from the list.
        assertEquals(keys.size(), settings.getListView().getAdapter().getCount());
    }

    @Test
    public void keyboardTypesIntoTheFieldAndTheSpaceCommitsTheCorrectionOfAMisspeltWord() throws Exception {
        // Settings are dropped first so auto_space, committed below, is seen by a new settings
        // instance.
        Start.dropSettings();
        Start.device(true);
        // auto-correction on: "Auto Space" is the setting that lets a separator commit the best word (w())
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("auto_space", true).commit();
        KeyboardInputMethodService ime = Start.startIme();

        Start.type(ime, "hello world");
        assertEquals("hello world", Start.field.getText().toString());

        // "thsi" is left uncommitted, so its suggestions can be read; "this" must be among them
        // and the following space commits it.
        Start.type(ime, " thsi");
        List<String> words = new ArrayList<>();
        for (Object word : Start.suggestions(ime)) {
            words.add(word.toString());
        }
        assertTrue(words.toString(), words.contains("this"));
        Start.type(ime, " ");
        assertEquals("hello world this ", Start.field.getText().toString());
    }

    /** The home screen's grid: the one view in its layout. */
    private static IconGrid grid(Activity home) {
        // content, then its first child (the layout root), then that view's first child, which
        // must be the IconGrid or the cast fails.
        return (IconGrid) ((ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    private static List<String> itemNames(Activity home) {
        List<String> names = new ArrayList<>();
        for (GridItem item : grid(home).getItems()) {
            // Simple class names let items be compared without depending on their labels.
            names.add(item.getClass().getSimpleName());
        }
        return names;
    }
}
