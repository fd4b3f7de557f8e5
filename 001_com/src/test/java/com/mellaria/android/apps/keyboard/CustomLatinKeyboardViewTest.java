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
    public void setUp() {
        // The shared row-height helper keeps the context it was made with: drop an earlier test's.
        ScaledKeyboard.setInstance(null);
        ime = Robolectric.setupService(KeyboardInputMethodService.class);
        Activity activity = Robolectric.setupActivity(Activity.class);
        field = new EditText(activity);
        activity.setContentView(field);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        EditorInfo info = new EditorInfo();
        ((InputMethodWrapper) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        View input = ime.onCreateInputView();
        ime.setInputView(input);
        ime.onCreateCandidatesView();
        ime.onStartInputView(info, false);
        view = ime.getKeyboardView();
        input.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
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
}
