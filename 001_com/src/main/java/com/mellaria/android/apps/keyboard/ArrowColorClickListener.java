/*
 * Click handler that advances a slider on each click by passing the panel's slider to
 * ArrowColorSlider.incrementValue.
 */
package com.mellaria.android.apps.keyboard;

import android.view.View;

final class ArrowColorClickListener implements View.OnClickListener {
	final       ArrowColorSlider  slider;
	final       SliderNextButton panel;
	ArrowColorClickListener(final SliderNextButton panel, final ArrowColorSlider slider) {
		this.panel = panel;
		this.slider = slider;
	}
	@Override
	public final void onClick(View v) {
		ArrowColorSlider.incrementValue( this.panel.slider );
	}
}
