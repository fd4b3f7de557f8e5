package com.mellaria.android.apps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The character map: a block picked in its spinner fills the grid with the block's graphic characters. */
@RunWith(RobolectricTestRunner.class)
public class CharacterMapActivityTest {

    @Test
    public void lastBlockShowsItsCharacters() {
        CharacterMapActivity activity = Robolectric.buildActivity(CharacterMapActivity.class).setup().get();
        Spinner blocks = (Spinner) ((ViewGroup) activity.characterGrid.getParent()).getChildAt(0);
        // the last block is "Specials", U+FFF0 to U+FFFF
        blocks.setSelection(blocks.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();

        ListAdapter cells = activity.characterGrid.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < cells.getCount(); i++)
            shown.append(cells.getItem(i));
        assertEquals("\uFFFC\uFFFD", shown.toString());
    }
}
