/*
 * Drives the input method's translate command through its dialogs against a local HTTP server on a
 * free port. The token and translator addresses are passed as system properties. The order in
 * setUp matters: the server must run, the properties must be set and German must be stored as the
 * target language before the input method starts. Each translate step waits until the positive
 * button reads "Translate" and clicks it, then waits for "OK" and clicks that. Between checks it
 * pumps the main looper and sleeps, so the reply can arrive.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.TranslateServer;

/** The tool bar's translate: the field's text (or its selection) is translated and put back in its place. */
@RunWith(RobolectricTestRunner.class)
public class TranslateDialogTest {
    /** Each test has a new application; the settings singleton of the previous one is dropped. */
    @Before
    public void dropSettingsOfPreviousTest() throws Exception {
        Start.dropSettings();
    }

    private TranslateServer server;
    private KeyboardInputMethodService ime;
    private EditText field;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; getPort gives the one in use.
        server = TranslateServer.start(0);
        System.setProperty("translate.token.url", "http://127.0.0.1:" + server.getPort() + "/android/apps/keyboard/mstranslate/gat.php");
        System.setProperty("translator.url", "http://127.0.0.1:" + server.getPort());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("translate_to_language", "de").commit();
        // field is the EditText that the started service edits.
        ime = Start.startIme();
        field = Start.field;
    }

    @After
    public void tearDown() {
        // The properties are cleared so they do not leak into later tests in the same JVM.
        server.stop();
        System.clearProperty("translate.token.url");
        System.clearProperty("translator.url");
    }

    /** Both cases on one keyboard start. */
    @Test
    public void selectionOrWholeTextIsTranslatedInPlace() throws Exception {
        // Positions 17 to 23 cover "friend" ("good morning, my " is 17 characters), so only that
        // word is replaced.
        setField("good morning, my friend", 17, 23);
        translate();
        assertEquals("good morning, my Freund", field.getText().toString());

        // An empty selection at the end (23, 23) makes the whole text the input.
        setField("good morning, my friend", 23, 23);
        translate();
        assertEquals("guten Morgen, mein Freund", field.getText().toString());
    }

    private void setField(String text, int selectionStart, int selectionEnd) {
        field.setText(text);
        field.setSelection(selectionStart, selectionEnd);
    }

    /** Tool bar translate, German chosen: Translate, then OK. */
    private void translate() throws InterruptedException {
        ime.translate();
        waitForButton("Translate").performClick();
        waitForButton("OK").performClick();
        idle();
    }

    private static Button waitForButton(String text) throws InterruptedException {
        // Up to 200 rounds of idling plus a 20 ms sleep, about four seconds, before the test
        // fails.
        for (int i = 0; i < 200; i++) {
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            Button button = dialog == null ? null : dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // Both steps use the positive button of the latest dialog, so the label and the
            // enabled state tell the Translate step from the OK step.
            if (button != null && button.isEnabled() && button.getText().toString().equals(text))
                return button;
        }
        throw new AssertionError("no " + text + " button");
    }

    private static void idle() throws InterruptedException {
        // Runs the work already posted to the main thread, then sleeps so other threads can post
        // more.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }
}
