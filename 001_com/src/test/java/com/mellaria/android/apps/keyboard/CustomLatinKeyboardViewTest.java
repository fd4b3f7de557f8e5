package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.android.inputmethod.latin.InputMethodWrapper;
import com.android.inputmethod.latin.LoadState;
import com.android.inputmethod.latin.Suggest;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Touches on the keyboard view: a tap types its key, a held delete key repeats. */
@RunWith(RobolectricTestRunner.class)
public class CustomLatinKeyboardViewTest {
    private KeyboardInputMethodService ime;
    private EditText field;
    private CustomLatinKeyboardView view;

    @Before
    public void setUp() throws Exception {
        Start.dropSettings();
        // The shared row-height helper keeps the context it was made with: drop an earlier test's.
        ScaledKeyboard.setInstance(null);
        ime = Robolectric.setupService(KeyboardInputMethodService.class);
        Activity activity = Robolectric.setupActivity(Activity.class);
        field = new EditText(activity);
        activity.setContentView(field);
        View input = ime.onCreateInputView();
        ime.setInputView(input);
        ime.onCreateCandidatesView();
        start(InputType.TYPE_CLASS_TEXT);
        view = ime.getKeyboardView();
        input.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
    }

    /** The system binds the field, of the given type, and starts the keyboard on it. */
    private void start(int inputType) {
        field.setInputType(inputType);
        EditorInfo info = new EditorInfo();
        ((InputMethodWrapper) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
    }

    private Keyboard.Key key(int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) return key;
        }
        throw new AssertionError("no key " + code);
    }

    private void touch(int action, Keyboard.Key key) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action,
                key.x + key.width / 2f + view.getPaddingLeft(), key.y + key.height / 2f + view.getPaddingTop(), 0));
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
        ime.getCurrentInputConnection().commitText("one two three", 1);
        touch(MotionEvent.ACTION_DOWN, key(Keyboard.KEYCODE_DELETE));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP, key(Keyboard.KEYCODE_DELETE));
        ShadowLooper.idleMainLooper();
        String left = field.getText().toString();
        assertTrue(left, left.length() < "one two three".length() - 2);
    }

    /** A finger down on the first key, moved in four steps to each next one, up on the last. */
    private void drag(String keys) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        Keyboard.Key from = key(keys.charAt(0));
        float x = from.x + from.width / 2f + view.getPaddingLeft(), y = from.y + from.height / 2f + view.getPaddingTop();
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i < keys.length(); i++) {
            Keyboard.Key to = key(keys.charAt(i));
            for (int step = 0; step < 4; step++) {
                x += (to.x - from.x) / 4f;
                y += (to.y - from.y) / 4f;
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
        Suggest suggest = ime.h();
        suggest.loadDictionary();
        for (long end = System.currentTimeMillis() + 60000; (suggest.getState() != LoadState.READY || suggest.isInitializing())
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        start(InputType.TYPE_CLASS_TEXT);
        drag("helo");
        touch(MotionEvent.ACTION_DOWN, key(' '));
        touch(MotionEvent.ACTION_UP, key(' '));
        ShadowLooper.idleMainLooper();
        assertEquals("hello ", field.getText().toString());
        // a password field takes the keys touched, not a traced word
        field.setText("");
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        drag("helo");
        assertEquals("o", field.getText().toString());
    }
}
