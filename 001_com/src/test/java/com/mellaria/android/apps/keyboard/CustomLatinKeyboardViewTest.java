/*
 * Drives CustomLatinKeyboardView with synthetic MotionEvents and checks the text that reaches the
 * bound EditText. setUp clears settings and the shared ScaledKeyboard, starts the keyboard service
 * on a device where it is enabled, and keeps its field and view. start() rebinds the field with a
 * new input type after a setting changes. Touches land on key centres, shifted by the view's
 * padding. Tests idle the main looper for a set time so delayed work such as key repeat or
 * long-press popups runs, then drain it before asserting on the field.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Touches on the keyboard view: a tap types its key, a held delete key repeats, a long press offers a letter's
 * accents, a drag traces a word where tracing is on (spaced as Auto Space says, whatever the trail length), the
 * compact toggle switches the keyboard, compact keys type the word their letters spell.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomLatinKeyboardViewTest {
    /**
     * Reassigned in setUp for every test: the running service, the EditText it types into, and its
     * keyboard view.
     */
    private KeyboardInputMethodService ime;
    private EditText field;
    private CustomLatinKeyboardView view;

    @Before
    public void setUp() throws Exception {
        Start.dropSettings();
        // The shared row-height helper keeps the context it was made with: drop an earlier test's.
        ScaledKeyboard.setInstance(null);
        Start.device(true);
        ime = Start.startIme();
        field = Start.field;
        view = ime.getKeyboardView();
    }

    /** The system binds the field, now of the given type, and starts the keyboard on it again. */
    private void start(int inputType) {
        field.setInputType(inputType);
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills the fresh EditorInfo from the field's new type. startInput
        // hands both to the service as a system bind would, so type-dependent behaviour such as
        // password handling is picked up.
        ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(info), info);
        ShadowLooper.idleMainLooper();
    }

    private Keyboard.Key key(int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            // Matches the first code of each key only, and the first match in keyboard order wins.
            if (key.codes[0] == code) return key;
        }
        throw new AssertionError("no key " + code);
    }

    private void touch(int action, Keyboard.Key key) {
        // Key coordinates lie inside the view's padding, so the padding is added to reach the
        // key's centre in view coordinates.
        touch(action, key.x + key.width / 2f + view.getPaddingLeft(), key.y + key.height / 2f + view.getPaddingTop());
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, which makes each call look like the start of a new
        // gesture's timing.
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void tapOnKeyTypesIt() {
        touch(MotionEvent.ACTION_DOWN, key('q'));
        touch(MotionEvent.ACTION_UP, key('q'));
        touch(MotionEvent.ACTION_DOWN, key('w'));
        touch(MotionEvent.ACTION_UP, key('w'));
        ShadowLooper.idleMainLooper();
        assertEquals("qw", field.getText().toString());
    }

    @Test
    public void heldDeleteKeyRepeats() {
        holdDeleteAndSeeItRepeat();
    }

    @Test
    public void heldDeleteKeyRepeatsAfterTheSystemCancelledATouch() {
        touch(MotionEvent.ACTION_DOWN, key('q'));
        // The cancelled touch ends a pointer without ACTION_UP, so the repeat below is tested
        // after that state.
        touch(MotionEvent.ACTION_CANCEL, key('q'));
        holdDeleteAndSeeItRepeat();
    }

    private void holdDeleteAndSeeItRepeat() {
        ime.getCurrentInputConnection().commitText("one two three", 1);
        touch(MotionEvent.ACTION_DOWN, key(Keyboard.KEYCODE_DELETE));
        // 1500 ms of looper time lets the repeat fire several times. The check demands more than
        // two characters removed, so a single delete on release would fail it.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP, key(Keyboard.KEYCODE_DELETE));
        ShadowLooper.idleMainLooper();
        String left = field.getText().toString();
        assertTrue(left, left.length() < "one two three".length() - 2);
    }

    @Test
    public void longPressOnALetterShowsItsAccentsAndTheOneSlidToIsTyped() {
        touch(MotionEvent.ACTION_DOWN, key('e'));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        StringBuilder shown = new StringBuilder();
        Keyboard.Key acute = null;
        for (Keyboard.Key key : view.popupView.getKeyboard().getKeys()) {
            shown.append(key.label);
            // Finds the key that types é among the popup's keys while recording every label in
            // order.
            if (key.codes[0] == '\u00e9') acute = key;
        }
        // its secondary character, then its accents
        assertEquals("3\u00e8\u00e9\u00ea\u00eb\u0119\u011b\u0113", shown.toString());
        int[] popup = new int[2], keyboard = new int[2];
        view.popupView.getLocationOnScreen(popup);
        view.getLocationOnScreen(keyboard);
        // The popup's keys use the popup's own coordinates. Adding the difference between the two
        // on-screen locations, plus the popup's padding, gives the é key's centre in keyboard view
        // coordinates.
        float x = popup[0] - keyboard[0] + view.popupView.getPaddingLeft() + acute.x + acute.width / 2f;
        float y = popup[1] - keyboard[1] + view.popupView.getPaddingTop() + acute.y + acute.height / 2f;
        // the finger slides over the key between (a jump of two keys in one move counts as a new press)
        touch(MotionEvent.ACTION_MOVE, x - acute.width, y);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper();
        assertEquals("\u00e9", field.getText().toString());
    }

    /** A finger down on the first key, moved in four steps to each next one, up on the last. */
    private void drag(String keys) throws InterruptedException {
        // One down time is shared by all events, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        Keyboard.Key from = key(keys.charAt(0));
        float x = from.x + from.width / 2f + view.getPaddingLeft(), y = from.y + from.height / 2f + view.getPaddingTop();
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i < keys.length(); i++) {
            Keyboard.Key to = key(keys.charAt(i));
            for (int step = 0; step < 4; step++) {
                // Each step adds a quarter of the gap between key origins, so after four steps the
                // point is on the next key's centre. "helo" gives 12 moves.
                x += (to.x - from.x) / 4f;
                y += (to.y - from.y) / 4f;
                // 20 ms of looper time per step gives each move a later timestamp.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                view.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            }
            from = to;
        }
        // the tracer's thread takes the points meanwhile
        Thread.sleep(300);
        view.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dragTracesAWordOnlyWhereTracingIsOn() throws Exception {
        AppSettings.getInstance(ime).setTraceMode(SuggestionMode.ALWAYS);
        start(InputType.TYPE_CLASS_TEXT);
        drag("helo");
        // A space tap after the trace commits the traced word followed by one space.
        touch(MotionEvent.ACTION_DOWN, key(' '));
        touch(MotionEvent.ACTION_UP, key(' '));
        ShadowLooper.idleMainLooper();
        assertEquals("hello ", field.getText().toString());
        // a password field takes the keys touched, not a traced word
        field.setText("");
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        drag("helo");
        // In a password field only "o", the key under the finger at lift, is expected to be typed.
        assertEquals("o", field.getText().toString());
    }

    @Test
    public void tracedWordsGetNoSpaceBetweenThemWithAutoSpaceOff() throws Exception {
        AppSettings.getInstance(ime).setTraceMode(SuggestionMode.ALWAYS);
        // With word_tracing_auto_space false, two traces in a row are expected to join with no
        // space.
        AppSettings.getInstance(ime).getPreferences().edit().putBoolean("word_tracing_auto_space", false).commit();
        start(InputType.TYPE_CLASS_TEXT);
        drag("helo");
        drag("world");
        assertEquals("helloworld", field.getText().toString());
    }

    @Test
    public void aTraceGoesOnAfterTheTrailIsShortened() throws Exception {
        AppSettings.getInstance(ime).setTraceMode(SuggestionMode.ALWAYS);
        start(InputType.TYPE_CLASS_TEXT);
        drag("helo");
        // The trail length is set to 0 between the traces; the second trace must still produce its
        // word with the automatic space.
        AppSettings.getInstance(ime).getPreferences().edit().putInt("word_tracing_trail_length", 0).commit();
        drag("world");
        assertEquals("hello world", field.getText().toString());
    }

    @Test
    public void compactToggleSwitchesToTheCompactKeyboardAndBack() {
        // Each COMPACT action flips the layout: first key labelled "qw" when compact, "q" when
        // full. Each switch raises a toast naming the new mode.
        KeyboardInputMethodService.performAction(ime, KeyAction.COMPACT, null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("qw", view.getKeyboard().getKeys().get(0).label);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Compact Keyboard"));
        KeyboardInputMethodService.performAction(ime, KeyAction.COMPACT, null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("q", view.getKeyboard().getKeys().get(0).label);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Full Keyboard"));
    }

    @Test
    public void compactKeysTypeTheWordTheirLettersSpell() {
        // compact_mode "always" is read when start() rebinds the field. The keys pressed for
        // "gello" are the same keys that spell "hello", which is the expected word.
        AppSettings.getInstance(ime).getPreferences().edit().putString("compact_mode", "always").commit();
        start(InputType.TYPE_CLASS_TEXT);
        // the keys gh, er, l, l, op
        Start.type(ime, "gello ");
        assertEquals("hello ", field.getText().toString());
    }

    @Test
    public void aFingerHeldOnTheSpaceBarWhileTheKeyboardSwitchesCanBeLiftedBesideTheKeys() {
        // multi_touch on, so a second pointer is handled while the first is held.
        AppSettings.getInstance(ime).getPreferences().edit().putBoolean("multi_touch", true).commit();
        Keyboard.Key a = key('a'), space = key(' '), symbols = key(Keyboard.KEYCODE_MODE_CHANGE);
        // One tap on the mode change key moves the keyboard to the symbols layout before the
        // two-finger part begins.
        touch(MotionEvent.ACTION_DOWN, symbols);
        touch(MotionEvent.ACTION_UP, symbols);
        MotionEvent.PointerCoords held = new MotionEvent.PointerCoords(), tap = new MotionEvent.PointerCoords();
        held.x = space.x + space.width / 2f + view.getPaddingLeft();
        held.y = space.y + space.height / 2f + view.getPaddingTop();
        // The tap uses the mode key's position taken from the letters layout, which on the symbols
        // layout is expected to return to letters.
        tap.x = symbols.x + symbols.width / 2f + view.getPaddingLeft();
        tap.y = symbols.y + symbols.height / 2f + view.getPaddingTop();
        int[] ids = {0, 1};
        MotionEvent.PointerCoords[] both = {held, tap};
        long now = SystemClock.uptimeMillis();
        // the space bar held while the other finger taps ABC, back to the letters
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, ids, both, 0, 1, 1, 0, 0, 0, 0));
        // ACTION_POINTER_DOWN with index 1 shifted into the action adds the second finger while
        // pointer 0 stays on the space bar.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, both, 0, 1, 1, 0, 0, 0, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, both, 0, 1, 1, 0, 0, 0, 0));
        // After the second finger lifts, the letters layout is back.
        assertEquals("q", view.getKeyboard().getKeys().get(0).label);
        // then slid into the gap left of the A key and lifted there
        held.x = a.x / 2f + view.getPaddingLeft();
        held.y = a.y + a.height / 2f + view.getPaddingTop();
        view.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 1, ids, both, 0, 1, 1, 0, 0, 0, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 1, ids, both, 0, 1, 1, 0, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        // Lifting the held space bar finger outside any key after the switch must type nothing,
        // not even a space.
        assertEquals("", field.getText().toString());
    }
}
