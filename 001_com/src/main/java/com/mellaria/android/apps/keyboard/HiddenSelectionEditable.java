/*
 * Extends SpannableStringBuilder so that replace runs with a flag set, and getSpanStart and
 * getSpanEnd check that flag to answer 0 for the selection start and end markers only; all other
 * spans are answered normally.
 */
package com.mellaria.android.apps.keyboard;

import android.text.Selection;
import android.text.SpannableStringBuilder;

/**
 * Reports the selection start and end spans as 0 while a
 * #replace() call is in progress.
 */
final class HiddenSelectionEditable
extends
SpannableStringBuilder
{
    private boolean inSelectionQuery;
    
    HiddenSelectionEditable(CharSequence source)
    {
        super(source);
    }

    @Override
    public final int getSpanStart(Object tag)
    {
        return inSelectionQuery && tag == Selection.SELECTION_START ? 0 :
        	super.getSpanStart(tag);
    }

    @Override
    public final int getSpanEnd(Object tag)
    {
        return inSelectionQuery && tag == Selection.SELECTION_END ? 0 :
            super.getSpanEnd(tag);
    }
    
    @Override
    public final SpannableStringBuilder replace(int st, int en, CharSequence source, int start, int end)
    {
        // The finally block clears the flag even when super.replace throws, so queries after the
        // call see the real selection.
        try
        {
        	inSelectionQuery = true;
        	return super.replace(st, en, source, start, end);
        }
        finally
        {
        	inSelectionQuery = false;
        }
    }
}
