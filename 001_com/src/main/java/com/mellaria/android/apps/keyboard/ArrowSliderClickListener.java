package com.mellaria.android.apps.keyboard;

import android.view.View;

final class ArrowSliderClickListener implements View.OnClickListener
{
	final NextButton holder;
	final ArrowSlider slider;

	ArrowSliderClickListener(NextButton nextButton, ArrowSlider arrowSlider)
	{
		holder = nextButton;
		slider = arrowSlider;
	}

	@Override
	public final void onClick(View v)
	{
		// Forwards the click to ArrowSlider.incrementValue with the slider held by the NextButton.
		ArrowSlider.incrementValue(holder.slider);
	}
}
