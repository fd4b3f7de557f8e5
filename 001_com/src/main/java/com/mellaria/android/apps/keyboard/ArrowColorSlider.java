/*
 * Lays out a ColorSlider with a value label above it and a step button on each side, and steps the
 * slider's current colour component by one. The slider's value picks which component of its
 * ColorValues model the static helpers change. setEnabled keeps the label, the buttons and the
 * slider in the same state as the container.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellaria.android.graphics.color.ColorSlider;

import unnamed.ColorValues;

public class ArrowColorSlider extends LinearLayout
{
	private TextView valueLabel;
	private IconButton decrementButton;
	/**
	 * Package-visible so that the static helpers can read its model and value.
	 */
	ColorSlider slider;
	private IconButton incrementButton;
	
	/**
	 * These static, package-visible helpers take the slider as an argument; with no model attached
	 * they do nothing.
	 */
	static void decrementValue(ArrowColorSlider paramSlider)
	{
		ColorValues localColorComponents = paramSlider.slider.getModel();
		if (localColorComponents!=null)
		{
			// Example: with slider value 2 and component 2 at 128, component 2 becomes 127.
			int i = paramSlider.slider.getValue();
			localColorComponents.setIntValue(i, localColorComponents.getIntValue(i)-1);
		}
	}
	
	static void incrementValue(ArrowColorSlider paramSlider)
	{
		ColorValues localColorComponents = paramSlider.slider.getModel();
		if (localColorComponents!=null)
		{
			int i = paramSlider.slider.getValue();
			localColorComponents.setIntValue(i, localColorComponents.getIntValue(i)+1);
		}
	}
	
	public ArrowColorSlider(Context paramContext)
	{
		super(paramContext);
		buildLayout();
	}
	
	public ArrowColorSlider(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		buildLayout();
	}
	
	public final TextView getValueLabel()
	{
		return valueLabel;
	}
	
	public final ColorSlider getSlider()
	{
		return slider;
	}
	
	@Override
	public void setEnabled(boolean paramBoolean)
	{
		super.setEnabled(paramBoolean);
		valueLabel.setEnabled(paramBoolean);
		decrementButton.setEnabled(paramBoolean);
		slider.setEnabled(paramBoolean);
		incrementButton.setEnabled(paramBoolean);
	}
	
	/**
	 * Builds two rows in a vertical, centred container: the first wraps the value label, and the
	 * second fills the width and holds the decrement button, the slider and the increment button.
	 */
	private void buildLayout()
	{
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		
		Context localContext = getContext();
		
		LinearLayout localLinearLayout1 = new LinearLayout(localContext);
		localLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(localLinearLayout1);
		
		valueLabel = new TextView(localContext);
		localLinearLayout1.addView(valueLabel);
		
		LinearLayout localLinearLayout2 = new LinearLayout(localContext);
		localLinearLayout2.setGravity(Gravity.CENTER);
		localLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(localLinearLayout2);
		
		decrementButton = new PreviousArrowButton(this, localContext);
		localLinearLayout2.addView(decrementButton);
		
		slider = new ColorSlider(localContext);
        // Width 0 with weight 1 lets the slider take whatever width the two buttons leave in the
        // row.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams.weight = 1.0F;
        slider.setLayoutParams(localLayoutParams);
		localLinearLayout2.addView(slider);
		
		incrementButton = new SliderNextButton(this, localContext);
		localLinearLayout2.addView(incrementButton);
	}
}
