/*
 * Toolbar button showing the themed "previous" icon at its natural size. It sets repeat values
 * (50, 400) on the button and routes clicks through a SliderClickListener2 bound to this button
 * and the slider it steps.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.widget.LinearLayout;

import com.mellaria.android.apps.keyboard.trial.R;

final class PreviousButton extends IconButton {
    PreviousButton(ArrowSlider slider, Context context) {
        super(context);
        this.slider = slider;
        setImageDrawable(KeyboardUtils.getThemedDrawable(
                context, R.drawable.svg_tb_previous));
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        setRepeat(50, 400);
        setOnClickListener(new SliderClickListener2(this, slider));
    }
    /**
     * Slider this button steps back through.
     */
    final ArrowSlider slider;
}
