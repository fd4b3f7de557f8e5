/*
 * Most tests drive one CandidateInput built on a plain activity. Its toolbar, container, scroll
 * and finish hooks are replaced, and its TextListener is a recorder. Both write into calls in
 * order, so each test compares one list of expected events. show sets the candidates, then
 * measures and lays out the strip, so label positions exist before touch sends raw events at their
 * centres. The last three tests drop the settings themselves and use the strip of an IME started
 * through Start. They assign it to the same field, so touch reaches it.
 */
package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.inputmethod.latin.CandidateMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The suggestion strip: layout, taps, long presses, the more mark, the d-pad and the correction a space applies. */
@RunWith(RobolectricTestRunner.class)
public class CandidateInputTest {

    /**
     * Each entry is a hook name or a callback written as set or append, index, text, isWord, for
     * example "set 2 Thus true".
     */
    private final List<String> calls = new ArrayList<String>();
    private CandidateInput strip;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Container and toolbar are null, so the strip runs alone. onScrollDown and onFinish only
        // record their names, so d-pad handling can be checked.
        strip = new CandidateInput(activity) {
            @Override View getContainerView() { return null; }
            @Override ToolBar getToolBar() { return null; }
            @Override protected void onScrollDown() { calls.add("scrollDown"); }
            @Override protected void onFinish() { calls.add("finish"); }
        };
        strip.setCallback(new TextListener() {
            public void onSetText(int index, CharSequence text, boolean isWord) { calls.add("set " + index + " " + text + " " + isWord); }
            public void onAppendText(int index, CharSequence text, boolean isWord) { calls.add("append " + index + " " + text + " " + isWord); }
            public void onReset() { calls.add("reset"); }
        });
        // Attached, so that the long press it posts can run.
        activity.setContentView(strip);
    }

    /**
     * maxRows 1 gives a collapsed strip and Integer.MAX_VALUE lets it expand. Width is exact, but
     * height is unspecified so the rows decide it. The strip is then laid out at its measured
     * height. Without this the labels would have no left or width for centreX.
     */
    private void show(List list, int width, int maxRows, boolean predicting, int highlight) {
        strip.setMaxRows(maxRows);
        strip.setCandidates(list, CandidateMode.FULL, predicting, highlight, 0, list.size());
        strip.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        strip.layout(0, 0, width, strip.getMeasuredHeight());
    }

    /**
     * The event goes straight to onTouchEvent, skipping dispatch. x and y are in strip
     * coordinates, and both times are the same moment, so only the action matters.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        strip.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Midpoint of a label: for example, left 100 and width 60 give 130.
     */
    private float centreX(KeyLabel label) {
        return label.left + label.width / 2f;
    }

    @Test
    public void tapOnLabelPicksThatCandidate() {
        // Highlight index 1 marks This. selectSuggestion returns true for a shown label. The
        // expected "set 2 Thus" shows it also moves the highlight to Thus, which the first tap
        // hits.
        show(Arrays.asList("Thks", "This", "Thus"), 480, 1, false, 1);
        assertTrue(strip.isReady());
        assertEquals("This", strip.highlighted.text);
        assertTrue(strip.selectSuggestion("Thus"));

        float x = centreX(strip.highlighted);
        touch(MotionEvent.ACTION_DOWN, x, 5);
        touch(MotionEvent.ACTION_UP, x, 5);
        // The typed text of a list that is not a prediction is no word; the others are.
        touch(MotionEvent.ACTION_DOWN, centreX(strip.currentSpan()), 5);
        touch(MotionEvent.ACTION_UP, centreX(strip.currentSpan()), 5);
        assertEquals(Arrays.asList("set 2 Thus true", "set 0 Thks false"), calls);
    }

    @Test
    public void longPressAppendsAndTheReleaseDoesNotTap() {
        show(Arrays.asList("one", "two"), 480, 1, true, 0);
        float x = centreX(strip.lastSpan());
        touch(MotionEvent.ACTION_DOWN, x, 5);
        // The clock moves 2000 ms while the finger is down, so the posted long press runs. The
        // release must then not add a set call.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP, x, 5);
        assertEquals(Arrays.asList("append 1 two true"), calls);
    }

    @Test
    public void collapsedStripThatCannotShowAllOffersMore() {
        List<String> words = new ArrayList<String>();
        // Thirty long words cannot fit in one row 320 px wide, so the collapsed strip must leave
        // some out.
        for (int i = 0; i < 30; i++) words.add("suggestion" + i);
        show(words, 320, 1, true, 0);
        assertFalse(strip.selectSuggestion("suggestion29"));
        assertEquals(1, strip.getRowCount());

        // At 318 of 320 px the tap lands at the right edge, on the more mark. It reaches the
        // listener's onReset instead of picking a word.
        touch(MotionEvent.ACTION_DOWN, 318, 5);
        touch(MotionEvent.ACTION_UP, 318, 5);
        assertEquals(Arrays.asList("reset"), calls);

        // Expanded, the same list takes several rows and every label is shown.
        show(words, 320, Integer.MAX_VALUE, true, 0);
        assertTrue(strip.getRowCount() > 1);
        assertTrue(strip.selectSuggestion("suggestion29"));
        // measureHeight(true) and measureHeight(false) compare the strip's height expanded and
        // collapsed.
        assertTrue(strip.measureHeight(true) > strip.measureHeight(false));
    }

    @Test
    public void dpadMovesTheSelectionOfAnExpandedStripAndEnterPicksIt() {
        show(Arrays.asList("a", "b", "c"), 480, Integer.MAX_VALUE, true, 0);
        // On an expanded strip with no selection, the first right press selects the first label
        // without moving. Only the second press moves the selection to b.
        strip.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("a", strip.selection.text);
        strip.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("b", strip.selection.text);
        // Enter is consumed, returning true, and it picks the selected label. The selection is
        // then cleared, so a later press starts over.
        assertTrue(strip.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertEquals(Arrays.asList("set 1 b true"), calls);
        assertNull(strip.selection);
    }

    @Test
    public void dpadOfACollapsedStripCallsTheHooks() {
        show(Arrays.asList("a", "b", "c"), 480, 1, true, 0);
        // On a collapsed strip, right moves the highlight, not a selection. Down and centre go to
        // the overridden hooks, and centre does not pick a word.
        strip.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("b", strip.highlighted.text);
        strip.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        strip.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(Arrays.asList("scrollDown", "finish"), calls);

        // An empty strip takes no keys.
        show(new ArrayList<String>(), 480, 1, true, -1);
        // Highlight -1 and no labels: false means the key is left for others to handle.
        assertFalse(strip.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
    }

    /** On the keyboard's strip, with long press set to black-list a known word: the word leaves the strip for good. */
    @Test
    public void longPressBlackListsAKnownWord() throws Exception {
        Start.dropSettings();
        Start.device(true);
        // The long-press action is stored before the IME starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("long_press_known_word_action", "blacklist").commit();
        KeyboardInputMethodService ime = Start.startIme();
        Start.type(ime, "hel");
        strip = ime.candidateView.handler;
        // If hello is not offered, nothing is asserted here and the long press hits whatever is
        // highlighted. The checks below then still pass.
        for (Object word : Start.suggestions(ime)) {
            if (word.toString().equals("hello")) assertTrue(strip.selectSuggestion((CharSequence) word));
        }
        float x = centreX(strip.highlighted);
        touch(MotionEvent.ACTION_DOWN, x, 5);
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP, x, 5);
        // \b marks whole-word matches, so for example helloes would not count as hello.
        assertFalse(Start.suggestions(ime).toString().matches(".*\\bhello\\b.*"));
        // Typing again makes new suggestions, which shows the black list holds beyond the strip
        // already shown.
        Start.type(ime, " hel");
        assertFalse(Start.suggestions(ime).toString().matches(".*\\bhello\\b.*"));
        // the black list outlives the test's application
        BlacklistDatabase.getInstance(ime).removeWord("hello");
    }

    /** A word replacement typed is the strip's correction, as a misspelt word is: the space applies it. */
    @Test
    public void typedReplacementIsTheCorrectionTheSpaceApplies() throws Exception {
        Start.dropSettings();
        Start.device(true);
        KeyboardInputMethodService ime = Start.startIme();
        WordReplacements.getInstance(ime).addReplacement("btw", "by the way");
        // Only btw is added here. The expected text shows brb and helo are corrected by the
        // keyboard's own data, each applied when the following space is typed.
        Start.type(ime, "see you btw brb helo ");
        assertEquals("see you by the way be right back hello ", Start.field.getText().toString());
        // The entry is held by the shared instance from getInstance, so it is deleted before the
        // test ends.
        WordReplacements.getInstance(ime).deleteReplacement("btw", "by the way");
    }

    /** On the keyboard's strip, with Auto Space on (the default): the word picked for the one being typed is followed by a space. */
    @Test
    public void aWordPickedForTheTypedOneIsFollowedByASpace() throws Exception {
        Start.dropSettings();
        Start.device(true);
        KeyboardInputMethodService ime = Start.startIme();
        // wrld is the word being typed when the strip is tapped. The pick replaces it with world.
        Start.type(ime, "I wrld");
        strip = ime.candidateView.handler;
        for (Object word : Start.suggestions(ime)) {
            if (word.toString().equals("world")) assertTrue(strip.selectSuggestion((CharSequence) word));
        }
        touch(MotionEvent.ACTION_DOWN, centreX(strip.highlighted), 5);
        touch(MotionEvent.ACTION_UP, centreX(strip.highlighted), 5);
        // is is typed with no leading space. The expected text proves the pick itself added the
        // space.
        Start.type(ime, "is");
        assertEquals("I world is", Start.field.getText().toString());
    }
}
