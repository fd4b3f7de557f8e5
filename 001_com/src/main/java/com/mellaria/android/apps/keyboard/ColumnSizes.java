/*
 * Screen minimum dimension and the two base keyboard widths, in pixels.
 */
package com.mellaria.android.apps.keyboard;

public final class ColumnSizes {
    public float minDimension;
    public float primaryWidth;
    public float secondaryWidth;
}
