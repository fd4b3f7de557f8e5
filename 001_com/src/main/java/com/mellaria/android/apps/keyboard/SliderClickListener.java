/*
 * Click listener that lowers the value of the slider held by the owning PreviousArrowButton,
 * calling ArrowColorSlider.decrementValue on each click.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class SliderClickListener implements View.OnClickListener {

    final PreviousArrowButton owner;

    final ArrowColorSlider slider;

    SliderClickListener(PreviousArrowButton b, ArrowColorSlider s) {
        owner = b;
        slider = s;
    }

    public final void onClick(View view) {
        ArrowColorSlider.decrementValue(owner.slider);
    }
}
