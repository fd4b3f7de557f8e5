/*
 * Drives SetUpActivity through the secure input method settings. With this keyboard enabled but
 * another one as default, the screen should show step 2 and a Continue button. Once the default
 * becomes this keyboard, a new window focus gain should show the finished text.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The set-up steps follow the system's input method settings. */
@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    /** Each test has a new application; the settings singleton of the previous one is dropped. */
    @Before
    public void dropSettingsOfPreviousTest() throws Exception {
        Start.dropSettings();
    }

    @Test
    public void enabledKeyboardIsActivatedThroughThePicker() {
        Context context = RuntimeEnvironment.getApplication();
        // The id is the package, a slash and the full class name, the form the secure settings use
        // for an input method; the same string is written first as enabled and later as default.
        String ime = context.getPackageName() + "/" + KeyboardInputMethodService.class.getName();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, ime);
        // A different default leaves this keyboard enabled but not chosen, the state the test
        // expects to be step 2.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.ime/.OtherIme");

        SetUpActivity activity = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        // The settings are written before focus arrives because the test expects the step text to
        // reflect them after a focus gain.
        activity.onWindowFocusChanged(true);
        assertTrue(((TextView) activity.findViewById(R.id.stepTextView)).getText().toString().startsWith("Step 2"));

        // "Continue" opens the system's input method picker, where the user picks this keyboard.
        assertEquals("Continue", ((Button) activity.findViewById(R.id.nextButton)).getText().toString());
        // Writing this id as default does what picking the keyboard in the system picker does; the
        // focus gain below makes the activity check again.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
        activity.onWindowFocusChanged(true);
        assertEquals("Finished!", ((TextView) activity.findViewById(R.id.stepTextView)).getText().toString());
    }
}
