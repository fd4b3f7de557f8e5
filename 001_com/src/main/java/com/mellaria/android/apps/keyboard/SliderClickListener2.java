/*
 * Click listener for a PreviousButton. Each click passes the button's slider to
 * ArrowSlider.decrementValue.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class SliderClickListener2 implements View.OnClickListener {

    SliderClickListener2(PreviousButton previousButton, ArrowSlider arrowSlider) {
        this.owner = previousButton;
        this.slider = arrowSlider;
    }

    @Override
    public void onClick(View v) {
        ArrowSlider.decrementValue(owner.slider);
    }

    final PreviousButton owner;

    final ArrowSlider slider;

}
