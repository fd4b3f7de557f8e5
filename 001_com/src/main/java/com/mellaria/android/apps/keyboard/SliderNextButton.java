/*
 * An icon button for the arrow color slider that shows the themed next icon. It wraps its content,
 * repeats while held, and passes clicks to ArrowColorClickListener.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.widget.LinearLayout;

import com.mellaria.android.apps.keyboard.trial.R;

final class SliderNextButton extends IconButton {
	final ArrowColorSlider slider;

	SliderNextButton(ArrowColorSlider slider, Context context) {
		super(context);
		this.slider = slider;
		setImageDrawable(KeyboardUtils.getThemedDrawable(context, R.drawable.svg_tb_next));
		// -2 is LayoutParams.WRAP_CONTENT for both width and height.
		setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		setRepeat(50, 400);
		setOnClickListener(new ArrowColorClickListener(this, slider));
	}
}
