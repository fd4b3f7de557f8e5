package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The emote panel's grid: every emote gets a cell, and a tap on a cell chooses its emote. */
@RunWith(RobolectricTestRunner.class)
public class EmoteGridTest {

    @Test
    public void tapOnCellChoosesItsEmote() {
        final List<String> chosen = new ArrayList<String>();
        EmoteGrid grid = new EmoteGrid(RuntimeEnvironment.getApplication()) {
            @Override protected void onEmoteSelected(Emote emote) { chosen.add(emote.name + " " + emote); }
        };
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        assertEquals(16, grid.getItems().size());

        // 16 emotes in a square view make four rows of four: the first cell is angel, the last
        // yelling.
        tap(grid, 50, 50);
        tap(grid, 350, 350);
        tap(grid, 150, 50);
        assertEquals("[angel O:-), yelling :-@, confused :-S]", chosen.toString());
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
