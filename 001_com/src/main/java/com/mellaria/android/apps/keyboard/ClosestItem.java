/*
 * Single result holder that every findClosestItem call overwrites.
 */
package com.mellaria.android.apps.keyboard;

final class ClosestItem
{
    static final ClosestItem SHARED;
    SliderItem item;
    int index;
    int offset;
    
    static {
        SHARED = new ClosestItem();
    }
}
