/*
 * Checks the trial time limit by building the input method service, finding the TrialNoticeView
 * anywhere in its input view and calling checkTrial directly. The deadline is kept in the default
 * shared preferences under "trial_end". On first use it is set two days ahead and the notice stays
 * hidden. A deadline already in the past makes the notice visible, and a touch then starts an
 * activity whose data names the full edition's package. Each test gets a new application, so a
 * test that needs a deadline must write it before building the keyboard.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trial edition's keyboard: 48 hours of use, then a notice over the keys that links to the full edition. */
@RunWith(RobolectricTestRunner.class)
public class TrialNoticeViewTest {

    /** Each test has a new application; the settings singleton of the previous one is dropped. */
    @Before
    public void dropSettingsOfPreviousTest() throws Exception {
        Start.dropSettings();
    }

    /**
     * Searches the view tree depth first and returns the first TrialNoticeView it meets, or null
     * if there is none.
     */
    private static TrialNoticeView find(View view) {
        if (view instanceof TrialNoticeView) {
            return (TrialNoticeView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TrialNoticeView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TrialNoticeView keyboard() {
        // setupService runs the service's onCreate, so onCreateInputView can build its real view
        // tree.
        KeyboardInputMethodService ime = Robolectric.setupService(KeyboardInputMethodService.class);
        TrialNoticeView notice = find(ime.onCreateInputView());
        assertNotNull("the trial edition wraps its keyboard", notice);
        return notice;
    }

    @Test
    public void firstUseStartsTheTrialClock() {
        TrialNoticeView view = keyboard();
        // Taken before checkTrial, so the stored deadline must be at least 2 × 86,400,000 ms past
        // this moment.
        long before = System.currentTimeMillis();
        view.checkTrial();

        long end = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getLong("trial_end", 0);
        assertTrue(end >= before + 2 * DateUtils.DAY_IN_MILLIS);
        assertEquals(View.GONE, view.notice.getVisibility());
    }

    @Test
    public void endedTrialCoversTheKeysAndLinksToTheFullEdition() {
        // One second in the past, written before the keyboard is built, so checkTrial sees a trial
        // that has ended.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("trial_end", System.currentTimeMillis() - 1000).commit();
        TrialNoticeView view = keyboard();
        view.checkTrial();
        assertEquals(View.VISIBLE, view.notice.getVisibility());

        long now = SystemClock.uptimeMillis();
        // The down event returns false, yet it has already started the activity checked below.
        assertFalse(view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // Robolectric records started activities instead of launching them; the data string is the
        // message if the check fails.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(market.getDataString(), market.getDataString().contains("com.mellaria.android.apps.keyboard.full"));
    }
}
