/*
 * Lays out a SeekBar with a value label above it and a decrement and an increment button on each
 * side, and steps the progress by one within the bar's range. The buttons receive this slider when
 * they are built. setEnabled keeps the label, the buttons and the bar in the same state as the
 * container.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ArrowSlider extends LinearLayout
{
	private TextView valueLabel;
	private IconButton decrementButton;
	/**
	 * Package-visible so that the static step helpers can read and set the progress.
	 */
	SeekBar seekBar;
	private IconButton incrementButton;
	
	/**
	 * Clamps at zero: with progress 0 the bar is left unchanged.
	 */
	static void decrementValue(ArrowSlider paramSlider)
	{
		int i = paramSlider.seekBar.getProgress();
		if (i>0)
			paramSlider.seekBar.setProgress(i-1);
	}
	
	/**
	 * Clamps at getMax: with max 100, progress 99 becomes 100, and progress 100 is left unchanged.
	 */
	static void incrementValue(ArrowSlider paramSlider)
	{
		int i = paramSlider.seekBar.getProgress();
		if (i<paramSlider.seekBar.getMax())
			paramSlider.seekBar.setProgress(i+1);
	}
	
	public ArrowSlider(Context paramContext)
	{
		super(paramContext);
		buildLayout();
	}
	
	public ArrowSlider(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		buildLayout();
	}
	
	public final TextView getValueLabel()
	{
		return valueLabel;
	}
	
	public final IconButton getDecrementButton()
	{
		return decrementButton;
	}
	
	public final SeekBar getSeekBar()
	{
		return seekBar;
	}
	
	public final IconButton getIncrementButton()
	{
		return incrementButton;
	}
	
	@Override
	public void setEnabled(boolean paramBoolean)
	{
		super.setEnabled(paramBoolean);
		valueLabel.setEnabled(paramBoolean);
		decrementButton.setEnabled(paramBoolean);
		seekBar.setEnabled(paramBoolean);
		incrementButton.setEnabled(paramBoolean);
	}
	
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
		
		// The second row fills the width and centres the decrement button, the bar and the
		// increment button.
		LinearLayout localLinearLayout2 = new LinearLayout(localContext);
		localLinearLayout2.setGravity(Gravity.CENTER);
		localLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(localLinearLayout2);
		
		decrementButton = new PreviousButton(this, localContext);
		localLinearLayout2.addView(decrementButton);
		
		seekBar = new SeekBar(localContext);
        // Width 0 with weight 1 lets the bar take whatever width the two buttons leave in the row.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams.weight = 1.0F;
        seekBar.setLayoutParams(localLayoutParams);
		localLinearLayout2.addView(seekBar);
		
		// Side padding is at least 8 dp converted to pixels: at density 1.5 that is 12 px, and a
		// larger existing padding is kept. Top and bottom padding are set to 0.
		int i = Math.round(8.0F * localContext.getResources().getDisplayMetrics().density);
		seekBar.setPadding(Math.max(i, seekBar.getPaddingLeft()), 0, Math.max(i, seekBar.getPaddingRight()), 0);
		
		incrementButton = new NextButton(this, localContext);
		localLinearLayout2.addView(incrementButton);
	}
}
