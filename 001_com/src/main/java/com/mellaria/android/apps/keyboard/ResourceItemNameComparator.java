/*
 * Orders ResourceItem objects by name through the shared WordListIndex.collator; as a raw
 * Comparator, any other argument type throws ClassCastException.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Comparator;

import unnamed.ResourceItem;

final class ResourceItemNameComparator implements Comparator
{
    @Override
    public final int compare(Object obj1, Object obj2)
    {
        final ResourceItem resourceItem1 = (ResourceItem) obj1;
        final ResourceItem resourceItem2 = (ResourceItem) obj2;

        return WordListIndex.collator.compare(resourceItem1.getName(), resourceItem2.getName());
    }
}
