/*
 * Builds each settings screen and checks what a user would see. The root's rows start the screen
 * activities, and every screen loads a non-empty, "Keyboard"-titled preference list. The
 * AppSettings values are expected to match what the rows show without opening a screen changing
 * them, and tool bar rows follow the tool bar mode. A stored animation the platform lacks is
 * expected to leave its row's summary empty. Turning typing protection back on with only gestures
 * protected is expected to leave protection enabled. Each test starts from a cleared AppSettings
 * singleton so values from an earlier application do not leak in.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings root and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Each test has a new application; the settings singleton of the previous one is dropped. */
    @Before
    public void dropSettingsOfPreviousTest() throws Exception {
        // Start.dropSettings sets AppSettings' static field instance to null through reflection,
        // so this has to run before the test touches AppSettings.
        Start.dropSettings();
    }

    @Test
    public void rowOpensItsScreen() {
        // The trial package's SettingsActivity is built and held as the base type, which is enough
        // for findPreference.
        SettingsActivity activity = Robolectric.buildActivity(
                com.mellaria.android.apps.keyboard.trial.SettingsActivity.class).setup().get();
        Preference keys = activity.findPreference("keys");
        // The row's click listener is called directly instead of clicking the list; a row without
        // a listener would throw NullPointerException here.
        keys.getOnPreferenceClickListener().onPreferenceClick(keys);

        // The shadow records started intents instead of launching them; this returns the first one
        // not yet taken, or null if none was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeysSettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void everyScreenLoadsItsPreferences() {
        Class[] screens = { BackupSettingsActivity.class, CameraSettingsActivity.class, ClipboardSettingsActivity.class,
                EditorSettingsActivity.class, FeedbackSettingsActivity.class, GeneralSettingsActivity.class,
                GesturesSettingsActivity.class, KeysSettingsActivity.class, SpeechSettingsActivity.class,
                SuggestionsSettingsActivity.class, ThemesSettingsActivity.class, ToolBarSettingsActivity.class,
                TypingSettingsActivity.class, WordTracingSettingsActivity.class };
        // Each class is a PreferenceActivity subclass, as the cast below requires; the simple name
        // is the failure message, so a failing assertion names the screen.
        for (Class screen : screens) {
            PreferenceActivity activity = (PreferenceActivity) Robolectric.buildActivity(screen).setup().get();
            assertTrue(screen.getSimpleName(), activity.getPreferenceScreen().getPreferenceCount() > 0);
            assertTrue(screen.getSimpleName(), activity.getTitle().toString().startsWith("Keyboard"));
        }
    }

    /** The keyboard reads contact names by default (AppSettings): the box shows it on a new install. */
    @Test
    public void contactNamesBoxStartsChecked() {
        SuggestionsSettingsActivity activity = Robolectric.buildActivity(SuggestionsSettingsActivity.class).setup().get();
        assertTrue(((CheckBoxPreference) activity.findPreference("contacts_in_dictionary")).isChecked());
    }

    /** A row stores its default when its screen opens: each default is the one the app uses when nothing is stored. */
    @Test
    public void openingScreensChangesNoSetting() {
        AppSettings s = AppSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // Five values are joined into one string before any screen opens, so a single comparison
        // catches a change in any of them.
        String before = "" + s.isHardKeyboardShowAutomatically() + s.isTypingProtectionOnHardKeyboard()
                + s.isDefaultSuggestionsAllowed() + s.getNotActiveDialogMode() + s.isMultiTouchSupported();
        // The General screen is only set up and not kept, since setting it up is what could store
        // its rows' defaults.
        Robolectric.buildActivity(GeneralSettingsActivity.class).setup();
        SuggestionsSettingsActivity suggestions = Robolectric.buildActivity(SuggestionsSettingsActivity.class).setup().get();
        TypingSettingsActivity typing = Robolectric.buildActivity(TypingSettingsActivity.class).setup().get();

        // Two spots compare the stored getter with the box the screen shows. For example, if
        // isDefaultSuggestionsAllowed was true, the suggestions box must show checked for the
        // strings to match.
        assertEquals(before, "" + s.isHardKeyboardShowAutomatically() + s.isTypingProtectionOnHardKeyboard()
                + ((CheckBoxPreference) suggestions.findPreference("allow_suggestions_default")).isChecked() + s.getNotActiveDialogMode()
                + ((CheckBoxPreference) typing.findPreference("multi_touch")).isChecked());
    }

    @Test
    public void toolBarOptionsFollowTheMode() {
        ToolBarSettingsActivity activity = Robolectric.buildActivity(ToolBarSettingsActivity.class).setup().get();
        assertTrue(activity.findPreference("tool_bar_order").isEnabled());

        // Changing the mode in AppSettings while the screen is open is expected to reach the
        // screen; idling the main looper runs whatever work the change posts before the rows are
        // checked.
        AppSettings.getInstance(activity).setToolBarMode(ScreenVisibilityMode.NEVER);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(false, activity.findPreference("tool_bar_order").isEnabled());
        // Only the order row depends on the mode; the height row must still be on the screen.
        assertNotNull(activity.findPreference("tool_bar_height"));
    }

    /** "OptionsPanel", the app's default animation where the platform has it, is not listed on this one. */
    @Test
    public void feedbackScreenOpensWithAnAnimationThisPlatformDoesNotList() {
        // commit writes synchronously, so the value is stored before the screen reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("animation_type", "OptionsPanel").commit();
        FeedbackSettingsActivity activity = Robolectric.buildActivity(FeedbackSettingsActivity.class).setup().get();
        // A null summary means the screen shows no text for the stored value.
        assertNull(activity.findPreference("animation_type").getSummary());
    }

    @Test
    public void protectingOnlyGesturesTurnsTypingProtectionOn() {
        TypingSettingsActivity activity = Robolectric.buildActivity(TypingSettingsActivity.class).setup().get();
        ListView rows = activity.getListView();
        // first no key is protected, then only gestures, after the switch is turned off and on again
        for (boolean gestures : new boolean[] { false, true }) {
            // row 2 is the "Typing Protection" switch, row 3 "Protected Keys" whose item 7 is "Gestures"
            rows.performItemClick(null, 2, 0);
            // On the second pass the switch is clicked twice, off then on, so it ends in the same
            // state as after one click on the first pass.
            if (gestures)
                rows.performItemClick(null, 2, 0);
            // Posted work from the switch runs before the Protected Keys dialog opens.
            ShadowLooper.idleMainLooper();
            rows.performItemClick(null, 3, 0);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // All eight items are set each time, so earlier checks do not carry over: on the first
            // pass none is checked, on the second only item 7.
            for (int i = 0; i < 8; i++)
                ((ListView) shadowOf(dialog).getView()).setItemChecked(i, gestures && i == 7);
            // The positive button saves the checked items; idling afterwards lets the resulting
            // setting change finish before the next pass or the assertion.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }

        assertTrue(AppSettings.getInstance(activity).isTypingProtectionEnabled());
    }
}
