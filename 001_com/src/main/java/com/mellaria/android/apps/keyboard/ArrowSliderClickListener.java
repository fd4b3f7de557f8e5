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
		// Forwards the click to ArrowSlider.access$100 with the slider held by the NextButton.
		ArrowSlider.access$100(holder.slider);
	}
}
