/*
 * Inputs of the last column-width computation, compared to detect changes.
 */
package com.mellaria.android.apps.keyboard;

final class ColumnLayoutState {
    int widthPixels;
    int heightPixels;
    boolean landscape;
    int columns;
    float fraction;
}
