/*
 * Integer input made of an EditText between decrement and increment buttons, with the value kept
 * inside a min/max range. Every change goes through updateValue, which clamps the value, notifies
 * the Callback only when the value really changes, and can rewrite the field text. The
 * NumberRangeWatcher watches typing in the field, and updateValue detaches it while writing text
 * so that programmatic edits do not come back to it. The field exists only after onFinishInflate,
 * so setRange, setShowSign and setValue must not be called before then.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mellaria.android.apps.keyboard.trial.R;

public class NumberChooserView extends LinearLayout
{
	private Callback listener;
	private EditText inputField;
	private int value = 0;
	/**
	 * Package-visible, together with maxValue, so helper classes in this package can read the
	 * range.
	 */
	int minValue = Integer.MIN_VALUE;
	int maxValue = Integer.MAX_VALUE;
	private boolean showSign = false;
	private final TextWatcher textWatcher = new NumberRangeWatcher(this);

	public NumberChooserView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public final void setListener(Callback listener)
	{
		this.listener = listener;
	}

	/**
	 * Swaps reversed bounds. For example, setRange(10, 5) stores min 5 and max 10, and a current
	 * value of 0 is then moved to 5, which notifies the listener. The signed input flag is enabled
	 * only when negatives are allowed.
	 */
	public final void setRange(int minValue, int maxValue)
	{
		this.minValue = Math.min(minValue, maxValue);
		this.maxValue = Math.max(minValue, maxValue);

		int inputType = (this.minValue < 0) ? (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED) : InputType.TYPE_CLASS_NUMBER;
		inputField.setInputType(inputType);

		if (this.value < this.minValue || this.value > this.maxValue)
			updateValue(this.minValue, true);
	}

	/**
	 * Rewrites the field at once so the "+" prefix appears or disappears without waiting for a
	 * value change.
	 */
	public final void setShowSign(boolean showSign)
	{
		this.showSign = showSign;
		updateValue(this.value, true);
	}

	public final int getValue()
	{
		return value;
	}

	public final void setValue(int value)
	{
		updateValue(value, true);
	}

	/**
	 * The bound checks stop value - 1 or value + 1 from overflowing at Integer.MIN_VALUE or
	 * MAX_VALUE.
	 */
	public final void decrement()
	{
		if (this.value > this.minValue)
			updateValue(this.value - 1, true);
	}

	public final void increment()
	{
		if (this.value < this.maxValue)
			updateValue(this.value + 1, true);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Removes any XML-declared children so that only the inflated number_chooser layout
		// remains.
		removeAllViews();

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.number_chooser, this);

		inputField = (EditText) findViewById(R.id.Field);
		inputField.addTextChangedListener(this.textWatcher);

		setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
		// The full-range setRange leaves the initial 0 untouched and writes no text, so this call
		// puts "0" into the field.
		updateValue(0, true);

		final View testView = this.inputField;
		// Measures the text field with no constraints to get its natural height, which is then
		// used as both width and height of the two arrow buttons, making them square.
		testView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		final int height = testView.getMeasuredHeight();

		IconButton left = (IconButton) findViewById(R.id.LeftButton);
		left.setImageDrawable(KeyboardUtils.getThemedDrawable(getContext(), R.drawable.svg_tb_previous));
		left.setRepeat(50, 400);
		final LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(height, height);
		left.setLayoutParams(leftLayoutParams);
		left.setOnClickListener(new DecrementClickListener(this));

		IconButton right = (IconButton) findViewById(R.id.RightButton);
		right.setImageDrawable(KeyboardUtils.getThemedDrawable(getContext(), R.drawable.svg_tb_next));
		right.setRepeat(50, 400);
		final LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(height, height);
		right.setLayoutParams(rightLayoutParams);
		right.setOnClickListener(new IncrementClickListener(this));
	}

	/**
	 * Out-of-range input is clamped, so with a range of 1 to 50 a value of 80 becomes 50. The text
	 * is rewritten even when the value did not change, which also normalizes typed text to the
	 * canonical form.
	 */
	void updateValue(int value, boolean updateTextWidget)
	{
		if (value < this.minValue)
			value = this.minValue;
		else if (value > this.maxValue)
			value = this.maxValue;

		if (value != this.value)
		{
			this.value = value;
			if (this.listener != null)
				this.listener.onAction();
		}

		if (updateTextWidget)
		{
			this.inputField.removeTextChangedListener(this.textWatcher);
			// With showSign set, 3 shows as "+3" and 0 as "+0". Negative numbers already carry
			// their own "-".
			if (this.showSign && value >= 0)
				this.inputField.setText("+" + value);
			else
				this.inputField.setText(String.valueOf(value));
			this.inputField.addTextChangedListener(this.textWatcher);
		}
	}
}
