/*
 * Next-arrow button for an ArrowSlider: it shows the themed next icon at wrap-content size, sets
 * repeat timings of 50 and 400, and hands clicks to an ArrowSliderClickListener holding this
 * button and the slider.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.widget.LinearLayout;

import com.mellaria.android.apps.keyboard.trial.R;

final class NextButton extends IconButton {
    final ArrowSlider slider;

    NextButton(ArrowSlider slider, Context context) {
        super(context);
        this.slider = slider;
        setImageDrawable(KeyboardUtils.getThemedDrawable(context, R.drawable.svg_tb_next));
        setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        setRepeat(50, 400);
        setOnClickListener(new ArrowSliderClickListener(this, slider));
    }
}
