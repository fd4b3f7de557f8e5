/*
 * Two picker layouts; the matrix and sliders click listeners pass these to selectViewType.
 */
package com.mellaria.android.apps.keyboard;

enum ColorPickerMode {
    MATRIX,
    SLIDERS
}
