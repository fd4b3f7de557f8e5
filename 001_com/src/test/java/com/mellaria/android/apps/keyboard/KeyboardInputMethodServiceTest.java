/*
 * Exercises KeyboardInputMethodService end to end under Robolectric. Most tests bind a plain
 * EditText in a bare activity through start. start creates the input connection, starts input
 * through the service's InputMethodWrapper and builds the input and candidates views. type then
 * feeds characters through onWord, and the test reads the field's text. Other tests use the Start
 * helpers and their own field. Preferences are committed before or between steps and are expected
 * to act at once, at the next start, at the next window show or at the layout pass each test
 * makes.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ListView;

import com.android.inputmethod.latin.AssetDictionarySource;
import com.android.inputmethod.latin.ComposingWord;
import com.android.inputmethod.latin.InputMethodWrapper;
import com.android.inputmethod.latin.LatinKeyboard;
import com.android.inputmethod.latin.LoadState;
import com.android.inputmethod.latin.Suggest;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryManager;
import com.mellaria.android.apps.keyboard.trial.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Typing with the keyboard: key codes become text in the field, as the keyboard view hands them in. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardInputMethodServiceTest {
    /**
     * A fresh service for each test; some tests replace it with the one Start.startIme returns.
     */
    private KeyboardInputMethodService ime;
    /**
     * Editor used by start; tests built on Start read Start.field instead.
     */
    private EditText field;

    @Before
    public void setUp() throws Exception {
        // Called before the service is set up, so the service builds its settings for this test's
        // application.
        Start.dropSettings();
        ime = Robolectric.setupService(KeyboardInputMethodService.class);
        // A real activity gives the EditText a context and a window.
        Activity activity = Robolectric.setupActivity(Activity.class);
        field = new EditText(activity);
        activity.setContentView(field);
    }

    /** Binds the field as the system does and starts the keyboard on it. */
    private EditorInfo start(int inputType, int imeOptions) {
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection also fills info from the field's input type and options, and the
        // same EditorInfo is then handed to the service.
        InputConnection connection = field.onCreateInputConnection(info);
        ((InputMethodWrapper) ime.onCreateInputMethodInterface()).startInput(connection, info);
        // Follows the system's order: input started, views created, then onStartInputView with
        // restarting false.
        ime.setInputView(ime.onCreateInputView());
        ime.onCreateCandidatesView();
        ime.onStartInputView(info, false);
        return info;
    }

    /** Presses the key of a character as the keyboard view does (its characters in lower case). */
    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            // Each press is a one-character ComposingWord holding the lower-case code while the
            // first argument keeps the typed case, so 'H' passes 'H' with chars {'h'}.
            ComposingWord codes = new ComposingWord();
            codes.chars = new char[] { Character.toLowerCase(c) };
            codes.size = 1;
            ime.onWord(c, codes);
        }
        // Idling lets any work the service posted to the main looper run before the test reads the
        // field.
        ShadowLooper.idleMainLooper();
    }

    /** Lays the input view out on a screen of the given width, as its window does. */
    private void layOut(int width) {
        View input = ime.onCreateInputView();
        // Exact width with unspecified height lets the view pick its own height for that width.
        input.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
    }

    private void loadDictionary() throws InterruptedException {
        Suggest suggest = ime.h();
        suggest.loadDictionary();
        // Loading completes asynchronously: the loop idles the main looper every 10 ms for up to
        // 60 seconds until the state is READY and initializing is over, then asserts READY so that
        // a timeout fails here.
        long end = System.currentTimeMillis() + 60000;
        while ((suggest.getState() != LoadState.READY || suggest.isInitializing()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(LoadState.READY, suggest.getState());
    }

    @Test
    public void keysTypeWordsIntoTheField() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        type("hello world");
        assertEquals("hello world", field.getText().toString());
        // the last word is still being composed; a separator commits it
        assertTrue(ime.d());
        type(".");
        assertFalse(ime.d());
        assertEquals("hello world.", field.getText().toString());
    }

    @Test
    public void actionMessageShowsAsAToast() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        // Each message replaces the previous toast, so the latest toast text follows the last
        // call.
        ime.showMessage("Compact Keyboard");
        assertEquals("Compact Keyboard", ShadowToast.getTextOfLatestToast());
        ime.showMessage("Full Keyboard");
        assertEquals("Full Keyboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheLastLetterOfTheWordAndThenText() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        type("ab cd");
        // By the asserts, "ab cd" becomes "ab c" after the first call and "ab" after the third,
        // one character each time, the space included.
        ime.e(-5);
        assertEquals("ab c", field.getText().toString());
        ime.e(-5);
        ime.e(-5);
        assertEquals("ab", field.getText().toString());
    }

    @Test
    public void sentencesStartShiftedWhenTheFieldAsksForCapitals() {
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, 0);
        // Capitals come from the field's CAP_SENTENCES flag alone, because every typed letter is
        // lower case: the first letter and the one after ". " come out shifted.
        type("hi. you");
        assertEquals("Hi. You", field.getText().toString());
    }

    @Test
    public void shiftKeyCyclesShiftedCapsLockAndOff() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        // Expected "AbCDe": one call shifts only the next letter, two calls in a row keep "cd" in
        // capitals, and a fourth ends that.
        ime.e(-1);
        type("ab");
        assertEquals("Ab", field.getText().toString());
        ime.e(-1);
        ime.e(-1);
        type("cd");
        ime.e(-1);
        type("e");
        assertEquals("AbCDe", field.getText().toString());
    }

    @Test
    public void enterKeyShowsTheEditorsAction() {
        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_GO);
        LatinKeyboard keyboard = (LatinKeyboard) ime.getKeyboardView().getKeyboard();
        assertEquals(ime.getString(com.mellaria.android.apps.keyboard.trial.R.string.label_go_key),
                String.valueOf(keyboard.getEnterKey().label));
        // the mode key switches to the symbols and back
        ime.e(-2);
        assertTrue(ime.l());
        ime.e(-2);
        assertFalse(ime.l());
    }

    /** The Enter key's label as the view draws it: from its own copy of the key's look, taken when it takes the keyboard. */
    private String drawnEnterLabel() throws Exception {
        // The private map is reached by reflection; its KeyInfo values are keyed by key objects,
        // so the lookup needs the current keyboard's own Enter key instance.
        java.lang.reflect.Field drawStates = CustomLatinKeyboardView.class.getDeclaredField("keyDrawStates");
        drawStates.setAccessible(true);
        Keyboard.Key enterKey = ((LatinKeyboard) ime.getKeyboardView().getKeyboard()).getEnterKey();
        return ((KeyInfo) ((java.util.Map) drawStates.get(ime.getKeyboardView())).get(enterKey)).label;
    }

    @Test
    public void enterKeyDrawsTheEditorsActionAfterEachKeyboardLoad() throws Exception {
        // Each later step loads another keyboard into the view, and the view's copy of the Enter
        // key's look must show Go after every one.
        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_GO);
        String go = ime.getString(R.string.label_go_key);
        ime.e(-2); // the symbols keyboard
        assertEquals(go, drawnEnterLabel());
        ime.e(-1); // its shifted page
        assertEquals(go, drawnEnterLabel());
        ime.e(-2);
        ime.m(); // a settings change rebuilds the keyboard
        assertEquals(go, drawnEnterLabel());
    }

    @Test
    public void emailFieldsGetTheirOwnRowOfKeys() {
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        List<Integer> codes = new ArrayList<Integer>();
        // Only the first code of each key is collected, which is enough to find '@', ',' and
        // space.
        for (Keyboard.Key key : ime.getKeyboardView().getKeyboard().getKeys()) {
            codes.add(key.codes[0]);
        }
        assertTrue(codes.contains((int) '@'));
        assertFalse(codes.contains((int) ','));
        assertEquals(1, Collections.frequency(codes, (int) ' '));
    }

    @Test
    public void cursorPanelLaysItsButtonsOutAsACross() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        // The panel view is measured unbounded in both directions, so its buttons take their
        // natural sizes.
        View panel = new MoveCursorPanel(ime).createView();
        panel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        panel.layout(0, 0, panel.getMeasuredWidth(), panel.getMeasuredHeight());
        // the middle row, left to right, each button beside the last; the column above and below the middle
        int[] row = { R.id.LeftStopButton, R.id.LeftButton, R.id.UpButton, R.id.RightButton, R.id.RightStopButton };
        // Neighbours must touch: each right edge equals the next left edge, leaving no gap or
        // overlap in the row.
        for (int i = 1; i < row.length; i++) {
            assertEquals(panel.findViewById(row[i - 1]).getRight(), panel.findViewById(row[i]).getLeft());
        }
        // Equal widths and a left edge shared with DownStopButton put the column in line with
        // UpButton.
        assertEquals(panel.findViewById(R.id.UpButton).getWidth(), panel.findViewById(R.id.LeftStopButton).getWidth());
        assertEquals(panel.findViewById(R.id.UpButton).getLeft(), panel.findViewById(R.id.DownStopButton).getLeft());
    }

    @Test
    public void ownCursorMovesKeepTheWordAndOtherMovesEndIt() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        type("he");
        // the editor reports the service's own edit: composing goes on
        ime.onUpdateSelection(0, 0, 2, 2, 0, 2);
        assertTrue(ime.d());
        // the service moves the cursor itself
        ime.getCurrentInputConnection().setSelection(1, 1);
        // Caret 2 to 1 inside the composing span 0..2, matching the setSelection just made through
        // the service's own connection.
        ime.onUpdateSelection(2, 2, 1, 1, 0, 2);
        assertTrue(ime.d());
        // a tap elsewhere in the field
        ime.onUpdateSelection(1, 1, 0, 0, 0, 2);
        assertFalse(ime.d());
    }

    @Test
    public void separatorCorrectsAnUnknownWordAndDeleteTakesItBack() throws Exception {
        start(InputType.TYPE_CLASS_TEXT, 0);
        // The dictionary has to be ready before typing, since the correction depends on it.
        loadDictionary();
        type("Thr ");
        // the correction keeps the capital of the typed word
        String corrected = field.getText().toString();
        // The exact correction depends on the dictionary, so only its shape is checked: changed,
        // starting with capital T and ending with the space.
        assertTrue(corrected, !corrected.equals("Thr ") && corrected.startsWith("T") && corrected.endsWith(" "));
        ime.e(-5);
        // Both the correction and its separator are undone, leaving the typed "Thr".
        assertEquals("Thr", field.getText().toString());
        assertTrue(ime.d());
    }

    // ---- moving to another field, rotating, the feedback and learning settings ----

    @Test
    public void theTypedWordStaysInItsFieldWhenInputMovesToTheNext() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        type("abc");
        EditText next = new EditText(field.getContext());
        EditorInfo info = new EditorInfo();
        // Input restarts on a second field with no finishing call in between; "abc" must stay in
        // the first field and the second must stay empty.
        ime.i.startInput(next.onCreateInputConnection(info), info);
        assertEquals("abc", field.getText().toString());
        assertEquals("", next.getText().toString());
    }

    @Test
    public void keysPressedWhereNoEditorHasTheFocusChangeNothing() throws Exception {
        // These tests use the Start helpers, whose editor is Start.field rather than this class's
        // field.
        Start.device(true);
        ime = Start.startIme();
        Start.type(ime, "ab");
        // the view that takes the focus is no text editor: the system starts input with no connection
        ime.onCreateInputMethodInterface().startInput(null, new EditorInfo());
        // Both the letter and the delete key press after the null connection must leave "ab" as it
        // was.
        Start.type(ime, "c");
        Start.tap(ime.getKeyboardView(), Start.find(ime.getKeyboardView(), Keyboard.KEYCODE_DELETE));
        assertEquals("ab", Start.field.getText().toString());
    }

    @Test
    public void theKeyboardShowsAgainAfterARotationAndTypingGoesOn() throws Exception {
        Start.device(true);
        ime = Start.startIme();
        Start.type(ime, "ab");
        // The "+land" qualifier switches the configuration to landscape. The service hears of it
        // through onConfigurationChanged as it would from the system, and Start.idle(0) lets
        // queued work run before typing goes on.
        RuntimeEnvironment.setQualifiers("+land");
        ime.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        Start.idle(0);
        Start.type(ime, "cd");
        assertEquals("abcd", Start.field.getText().toString());
    }

    @Test
    public void aWordTypedAcrossARotationStaysOneWord() throws Exception {
        Start.device(true);
        ime = Start.startIme();
        // The rotation falls in the middle of "world", after "wor".
        Start.type(ime, "I wor");
        RuntimeEnvironment.setQualifiers("+land");
        ime.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        Start.idle(0);
        Start.type(ime, "ld ");
        assertEquals("I world ", Start.field.getText().toString());
    }

    @Test
    public void aTypedUnknownWordIsLearnedWhenTheSettingAddsIt() throws Exception {
        // With the unknown-word action set to "add", typing "plimbo " and then "plimb" should
        // offer the learned word among the suggestions for the prefix.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("type_unknown_word_action", "add").commit();
        Start.device(true);
        ime = Start.startIme();
        Start.type(ime, "plimbo plimb");
        List<String> words = new ArrayList<String>();
        // Each suggestion is taken as an Object and compared through its toString.
        for (Object word : Start.suggestions(ime)) {
            words.add(word.toString());
        }
        assertTrue(words.toString(), words.contains("plimbo"));
    }

    /** Compact Keyboard and Prefer Compact Alphabet turned on in the settings: the alphabet shows at the next field start, and a layout refresh keeps letters, not symbols. */
    @Test
    public void compactAlphabetShowsAtTheFirstReturnAfterTheSettingsChange() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        // Settings change after a first start, so the second start is the first return to the
        // field that sees them.
        PreferenceManager.getDefaultSharedPreferences(ime).edit().putString("compact_mode", "always")
                .putBoolean("prefer_compact_alpha", true).commit();
        start(InputType.TYPE_CLASS_TEXT, 0);
        assertEquals(R.xml.kbd_alpha, ime.i());
        // Runs the delayed runnable at once instead of waiting for its post, standing for the
        // layout refresh named in the doc comment.
        ime.createDelayedRunnable().run();
        assertFalse(ime.l());
    }

    @Test
    public void keyPressesVibrateForTheSetLengthWhenVibrationIsOn() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        // Written after start, these are read at the next key press, and the shadow vibrator
        // records the 45 ms length it was asked for.
        PreferenceManager.getDefaultSharedPreferences(ime).edit().putBoolean("vibrate_on", true)
                .putInt("vibrate_duration", 45).commit();
        type("a");
        assertEquals(45, shadowOf((Vibrator) ime.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void toolBarButtonWorksWhileTheKeyboardShows() {
        // at half a key row's height all the default buttons fit on the bar
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("tool_bar_height", 50).commit();
        // The height is written before start so the tool bar is built with it.
        start(InputType.TYPE_CLASS_TEXT, 0);
        // The layout pass gives the strip the size that tapToolBarButton's position depends on.
        layOut(320);
        // the 14th of the default buttons is "settings"; a tap on it opens the settings
        tapToolBarButton(13);
        assertEquals(com.mellaria.android.apps.keyboard.trial.SettingsActivity.class.getName(), shadowOf(ime.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the tool bar's button at the given place, counted from 0. */
    private void tapToolBarButton(int place) {
        // Buttons sit at itemGap and then every itemSize plus itemGap, and the tap aims at a
        // button's centre: with gap 4 and size 40, place 13 gives x = 4 + 13 × 44 + 20 = 596.
        CandidateStripView strip = (CandidateStripView) ime.toolBar.getChildAt(0);
        float x = strip.itemGap + place * (strip.itemSize + strip.itemGap) + strip.itemSize / 2, y = strip.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, sent through the tool bar so
        // its own dispatch to the strip is part of the test.
        ime.toolBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ime.toolBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void arrowKeysRowShowsBelowTheLettersInPortrait() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        // Arrow keys are forced on through AppSettings directly, not through a preference write.
        AppSettings.getInstance(ime).setArrowKeysMode(NavigationVisibility.ALWAYS);
        layOut(320);
        View letters = ime.getKeyboardView();
        // After a 320-pixel layout the arrow row must start at the letters' left edge and sit
        // directly below their bottom.
        assertEquals(letters.getLeft(), ime.arrowKeyboardView.getLeft());
        assertEquals(letters.getBottom(), ime.arrowKeyboardView.getTop());
    }

    @Test
    public void theNextFieldsFirstLetterIsPartOfTheWord() throws Exception {
        Start.device(true);
        ime = Start.startIme();
        Start.type(ime, "ab");
        EditorInfo info = new EditorInfo();
        info.packageName = ime.getPackageName();
        // The new field's EditorInfo carries the service's own package name, and input moves to it
        // after "ab".
        ime.i.startInput(new EditText(field.getContext()).onCreateInputConnection(info), info);
        Start.type(ime, "c");
        // the new field reports its caret after the letter
        ime.onUpdateSelection(0, 0, 1, 1, 0, 1);
        Start.type(ime, "d");
        assertEquals("cd", String.valueOf(ime.g()));
    }

    @Test
    public void anUnknownWordAskedAboutAfterItsSeparatorStandsOnce() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("type_unknown_word_action", "prompt").commit();
        Start.device(true);
        ime = Start.startIme();
        // The separator after the unknown word raises the prompt; accepting must leave a single
        // "qxzab " in the field.
        Start.type(ime, "qxzab ");
        // the menu's first item, Accept
        ((ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0)).performItemClick(null, 0, 0);
        assertEquals("qxzab ", Start.field.getText().toString());
    }

    @Test
    public void aReplacementAskedForAnUnknownWordTakesNotItsSeparator() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("type_unknown_word_action", "add_replacement").commit();
        Start.device(true);
        ime = Start.startIme();
        // By the expected text, "zz" typed after the unknown word's space answers the replacement:
        // on OK, "xkqwd" becomes "zz" and its space stays once, outside the replacement.
        Start.type(ime, "I xkqwd zz");
        ArrayList<View> ok = new ArrayList<View>();
        // The OK button is found by its text inside the extract view.
        ime.extractView.findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertEquals("I zz ", Start.field.getText().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void arrowKeysStandInRowsAsTallAsTheLettersInLandscape() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        AppSettings.getInstance(ime).setArrowKeysMode(NavigationVisibility.ALWAYS);
        List<Keyboard.Key> arrows = ime.arrowKeyboardView.getKeyboard().getKeys();
        // The first letter key's height stands for one row: in landscape the fourth arrow key
        // starts three rows down, is one row tall and spans the arrow keyboard's minimum width.
        int row = ime.getKeyboardView().getKeyboard().getKeys().get(0).height;
        assertEquals(3 * row, arrows.get(3).y);
        assertEquals(row, arrows.get(3).height);
        assertEquals(ime.arrowKeyboardView.getKeyboard().getMinWidth(), arrows.get(3).width);
    }

    @Test
    public void arrowKeysRowMovesToTheChosenSide() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        AppSettings.getInstance(ime).setArrowKeysMode(NavigationVisibility.ALWAYS);
        // "before" puts the arrow row above the letters, so its bottom meets their top after
        // layout.
        PreferenceManager.getDefaultSharedPreferences(ime).edit().putString("arrow_keys_position_portrait", "before").commit();
        layOut(320);
        assertEquals(ime.arrowKeyboardView.getBottom(), ime.getKeyboardView().getTop());
    }

    @Test
    public void aChangedArrowKeyHeightShowsWhenTheKeyboardShowsAgain() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        AppSettings.getInstance(ime).setArrowKeysMode(NavigationVisibility.ALWAYS);
        PreferenceManager.getDefaultSharedPreferences(ime).edit().putInt("arrow_key_height", 70).commit();
        // Hiding and showing the window again is what applies the new height: the arrow keys
        // become round(0.7 × row), so a 40-pixel row gives 28.
        ime.onWindowHidden();
        ime.onWindowShown();
        int row = ime.getKeyboardView().getKeyboard().getKeys().get(0).height;
        assertEquals(Math.round(0.7f * row), ime.arrowKeyboardView.getKeyboard().getKeys().get(0).height);
    }

    @Test
    public void arrowKeysSetToNoHeightStillDraw() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        AppSettings.getInstance(ime).setArrowKeysMode(NavigationVisibility.ALWAYS);
        PreferenceManager.getDefaultSharedPreferences(ime).edit().putInt("arrow_key_height", 0).commit();
        ime.onWindowHidden();
        ime.onWindowShown();
        layOut(320);
        // Drawing zero-height keys onto a 320 by 100 bitmap must not throw, and the height stays
        // 0.
        ime.arrowKeyboardView.draw(new Canvas(Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(0, ime.arrowKeyboardView.getKeyboard().getKeys().get(0).height);
    }

    @Test
    public void previousDictionaryGestureGoesToTheLastOneWhenTheCurrentIsNotOffered() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        DictionaryManager dictionaries = DictionaryManager.getInstance(ime);
        // Installs a second dictionary with language code "de" next to the English one.
        dictionaries.installDictionary(new DictionaryInfo(ime.getPackageName(), "German", "de", 1, 1, ". ,", "."),
                new AssetDictionarySource(ime));
        // the gestures offer German only, not the English one in use
        AppSettings.getInstance(ime).setGestureDictionaryAvailable(dictionaries.getDictionaryInfo("en"), false);
        // Static performAction with a null extra; the toast it leads to must come up within 100 ms
        // of looper time.
        KeyboardInputMethodService.performAction(ime, KeyAction.PREVIOUS_DICTIONARY, null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("Gesture: Previous Dictionary (German)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyTakesASelectionMadeBackwards() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        field.setText("the quick fox");
        // The selection is made backwards, anchor 8 and caret 2; the copy must still take
        // characters 2 to 8, "e quic".
        field.setSelection(8, 2);
        // The -1 composing bounds report that no text is composing.
        ime.onUpdateSelection(0, 0, 8, 2, -1, -1);
        ime.copy();
        assertEquals("e quic", String.valueOf(((android.text.ClipboardManager) ime.getSystemService(Context.CLIPBOARD_SERVICE)).getText()));
    }

    @Test
    public void toolBarHidesTheDisabledButtonsAndSkipsUnknownNames() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("tool_bar_height", 50)
                .putString("tool_bar_disabled_buttons", "weather,keyboard").commit();
        // Names are comma-separated: "weather" is expected to be skipped as unknown, and
        // "keyboard" removes one button, moving "settings" one place left.
        start(InputType.TYPE_CLASS_TEXT, 0);
        layOut(320);
        // with "keyboard" gone, "settings" is the 13th button
        tapToolBarButton(12);
        assertEquals(com.mellaria.android.apps.keyboard.trial.SettingsActivity.class.getName(), shadowOf(ime.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnTheHeightSliderKeepsTheKeyboardHeight() {
        start(InputType.TYPE_CLASS_TEXT, 0);
        // The height is read before the overlay opens, so a plain tap can be compared with no
        // tolerance.
        float height = AppSettings.getInstance(ime).getKeyboardHeight();
        KeyboardResizeOverlay overlay = new KeyboardResizeOverlay(ime);
        overlay.show();
        HeightSlider slider = overlay.keyboardView;
        // The tap lands mid-width on the slider view itself, below the up button.
        float x = slider.getMeasuredWidth() / 2f, y = slider.upButton.getMeasuredHeight() + slider.sliderView.getMeasuredHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        overlay.dismiss();
        assertEquals(height, AppSettings.getInstance(ime).getKeyboardHeight(), 0f);
    }

    @Test
    public void enterKeyShowsTheActionAgainWhenTheReturnIconIsTurnedOff() {
        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_GO);
        // Switching to "ask" and back to "action" sends two changes, and the Enter key must end up
        // with the Go label again.
        PreferenceManager.getDefaultSharedPreferences(ime).edit().putString("enter_key_mode", "ask").commit();
        PreferenceManager.getDefaultSharedPreferences(ime).edit().putString("enter_key_mode", "action").commit();
        Keyboard.Key enterKey = ((LatinKeyboard) ime.getKeyboardView().getKeyboard()).getEnterKey();
        assertEquals(ime.getString(R.string.label_go_key), String.valueOf(enterKey.label));
    }
}
