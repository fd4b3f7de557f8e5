/*
 * The two slider sets that ColorSliders switches between: HSL or RGB.
 */
package com.mellaria.android.apps.keyboard;

enum ColorSliderMode {
  HSL,
  RGB,
}
