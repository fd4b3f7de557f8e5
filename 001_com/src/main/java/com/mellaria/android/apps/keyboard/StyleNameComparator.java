/*
 * Orders Style objects by name through WordListIndex.collator; as a raw Comparator, any other
 * argument type throws ClassCastException.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Comparator;

import unnamed.Style;

final class StyleNameComparator implements Comparator
{
    @Override
    public final int compare(Object obj1, Object obj2)
    {
        final Style style1 = (Style) obj1;
        final Style style2 = (Style) obj2;

        return WordListIndex.collator.compare(style1.getName(), style2.getName());
    }
}
