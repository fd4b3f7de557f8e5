/*
 * Repeating icon button tied to an ArrowColorSlider: it shows the themed previous icon at
 * wrap-content size and hands clicks to a SliderClickListener holding both the button and the
 * slider.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.widget.LinearLayout;

import com.mellaria.android.apps.keyboard.trial.R;

final class PreviousArrowButton extends IconButton 
{
	final ArrowColorSlider slider;

	// -----------------------------------------------------------------------
	PreviousArrowButton(ArrowColorSlider arrowColorSlider, Context context) 
	{
		super(context);
		slider = arrowColorSlider;
		setImageDrawable(KeyboardUtils.getThemedDrawable(context, R.drawable.svg_tb_previous));
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setRepeat(50, 400);
		setOnClickListener(new SliderClickListener(this, arrowColorSlider));
	}
}
