/*
 * Runs dictation end to end against Robolectric's shadow SpeechRecognizer. startDictation
 * registers a recognition service, starts the keyboard through Start.startIme (which binds it to
 * Start.field), and triggers voice input. hear then feeds results to the recognizer. With one
 * result, the text is formatted and typed into the field. With several, a dialog pages through
 * them and the accepted one is typed. The main looper is idled after each step because the work is
 * posted rather than run inline.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Dictation from the tool bar: what the recognizer heard is formatted and typed at the cursor. */
@RunWith(RobolectricTestRunner.class)
public class SpeechInputTest {
    /** Each test has a new application; the settings singleton of the previous one is dropped. */
    @Before
    public void dropSettingsOfPreviousTest() throws Exception {
        Start.dropSettings();
    }

    @Test
    public void spokenWordsAreTypedAsText() throws Exception {
        // at most 3 results, as set in the speech settings
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("speech_max_results", 3).commit();
        SpeechRecognizer recognizer = startDictation();
        // The extra is read with a default of 0, so an intent without it fails the check instead
        // of passing by chance.
        assertEquals(3, shadowOf(recognizer).getLastRecognizerIntent().getIntExtra("android.speech.extra.MAX_RESULTS", 0));
        hear(recognizer, "hello comma world period");
        // Spoken punctuation words are expected to become marks joined to the word before them:
        // "hello comma world period" gives "hello, world.".
        assertEquals("hello, world.", Start.field.getText().toString());
    }

    @Test
    public void oneOfSeveralResultsIsChosen() throws Exception {
        // Two results are expected to open a chooser dialog instead of typing at once.
        hear(startDictation(), "hello", "yellow");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView title = (TextView) dialog.findViewById(R.id.TitleView);
        assertEquals("Results (1/2)", title.getText().toString());
        // The dialog is expected to wrap around: from 1/2, Next gives 2/2 and a second Next gives
        // 1/2 again.
        dialog.findViewById(R.id.NextButton).performClick();
        dialog.findViewById(R.id.NextButton).performClick();
        assertEquals("Results (1/2)", title.getText().toString());
        // Previous from the first result wraps to the last, so the shown text is "yellow".
        dialog.findViewById(R.id.PreviousButton).performClick();
        assertEquals("yellow", ((TextView) dialog.findViewById(R.id.TextView)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The accepted text reaches the field only after the main looper runs the posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("yellow", Start.field.getText().toString());
    }

    /** A recognition service is installed; the tool bar's microphone starts listening. */
    private static SpeechRecognizer startDictation() throws Exception {
        ComponentName service = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        // The service and an intent filter for RecognitionService.SERVICE_INTERFACE are
        // registered, so a package manager query for that action finds a recognizer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        KeyboardInputMethodService ime = Start.startIme();
        ime.startVoiceInput();
        // Idling runs the posted work that creates the recognizer, so getLatestSpeechRecognizer
        // below returns the one voice input made.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowSpeechRecognizer.getLatestSpeechRecognizer();
    }

    /** The recognizer is ready, then hears the given results. */
    private static void hear(SpeechRecognizer recognizer, String... heard) {
        // Ready comes before the results, in the order a real recognizer reports them.
        shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
        Bundle results = new Bundle();
        // putStringArrayList takes an ArrayList, so the list from Arrays.asList is copied into
        // one.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList(heard)));
        shadowOf(recognizer).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
