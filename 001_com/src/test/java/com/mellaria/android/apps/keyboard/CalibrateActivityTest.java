package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Calibration: typing the prompt measures how far below the key centres the taps land. */
@RunWith(RobolectricTestRunner.class)
public class CalibrateActivityTest {

    /** Each test has a new application; the settings singleton of the previous one is dropped. */
    @Before
    public void dropSettingsOfPreviousTest() throws Exception {
        Start.dropSettings();
    }

    private static void tap(KeyboardView view, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Types the whole prompt, each tap the given distance below the key's centre; returns the stored correction. */
    private static int calibrate(int below) {
        CalibrateActivity activity = Robolectric.buildActivity(CalibrateActivity.class).setup().get();
        CalibrationKeyboardView view = (CalibrationKeyboardView) activity.findViewById(R.id.Keyboard);
        String prompt = ((TextView) activity.findViewById(R.id.text)).getText().toString();
        for (char c : prompt.toCharArray()) {
            for (Keyboard.Key key : view.getKeyboard().getKeys()) {
                if (key.codes[0] == c) {
                    tap(view, view.getPaddingLeft() + key.x + key.width / 2,
                            view.getPaddingTop() + key.y + key.height / 2 + below);
                    break;
                }
            }
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return PreferenceManager.getDefaultSharedPreferences(activity).getInt("vertical_correction", 0);
    }

    @Test
    public void tapsFurtherBelowTheKeysGiveAGreaterUpwardCorrection() {
        assertEquals(-2, calibrate(2));
        assertEquals(-12, calibrate(12));
    }

    /** 5 px below the top of 'a': the row above with the built-in correction (-10), 'a' after calibrating 3 px low. */
    @Test
    public void keyboardTouchesTakeTheCalibrationUntilDefaultSetting() throws Exception {
        calibrate(3);
        Start.device(true);
        KeyboardView view = Start.startIme().getKeyboardView();
        Keyboard.Key a = Start.find(view, 'a');
        tap(view, view.getPaddingLeft() + a.x + a.width / 2, view.getPaddingTop() + a.y + 5);
        TypingSettingsActivity.resetCalibration(Robolectric.setupActivity(TypingSettingsActivity.class));
        tap(view, view.getPaddingLeft() + a.x + a.width / 2, view.getPaddingTop() + a.y + 5);
        assertEquals("aw", Start.field.getText().toString());
    }
}
