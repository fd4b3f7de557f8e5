/*
 * Grid adapter listing the graphic characters of one UnicodeRange. loadRange fills a fixed buffer
 * and a count, and getView draws cell i from that buffer through a shared one-character wrapper.
 * Only the first count entries of the buffer are valid.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellaria.android.CharSequence_Array;

final class CharacterAdapter extends BaseAdapter {
    final int minHeight;
    int count;
    /**
     * Capacity of 65535 entries; entries at or beyond count hold leftovers from earlier ranges and
     * are never shown.
     */
    final char[] chars = new char[0xFFFF];

    /**
     * A single-character array wrapped once as a CharSequence, so getView does not allocate a
     * string for each cell.
     */
    final char[] singleChar;
    final CharSequence charSequence;

    CharacterAdapter(final int minHeight) {
        this.minHeight = minHeight;
        singleChar = new char[1];
        charSequence = new CharSequence_Array(singleChar, 0, singleChar.length);
    }

    final void loadRange(final UnicodeRange range) {
        int count = 0;
        // The end bound is inclusive and non-graphic code points are skipped; e.g. range 0041-0043
        // stores A, B and C and sets count to 3.
        for (int chr = (int) range.start; chr <= range.end; ++chr) {
            if (TextUtils.isGraphic((char) chr)) {
                chars[count++] = (char) chr;
            }
        }

        // The count is set only after the buffer is filled, then notifyDataSetChanged makes the
        // grid read it again.
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(final int i) {
        return chars[i];
    }

    @Override
    public long getItemId(final int i) {
        // The position doubles as the item id, so ids change whenever another range is loaded.
        return i;
    }

    @Override
    public View getView(final int i, final View cell, final ViewGroup viewGroup) {
        final TextView textView;
        // A recycled cell already has its style set, so only its text is replaced.
        if (cell != null) {
            textView = (TextView) cell;

        } else {
            final Context context = viewGroup.getContext();
            textView = new TextView(context, null, android.R.attr.textAppearanceLarge);
            textView.setGravity(Gravity.CENTER);
            textView.setMinHeight(minHeight);
        }

        // Overwrites the one shared character just before setText, so the cell shows chars[i].
        singleChar[0] = chars[i];
        textView.setText(charSequence);

        return textView;
    }
}
