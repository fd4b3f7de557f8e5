/*
 * Landscape key-height slider with a "Same as Height" checkbox. While checked, the slider shows
 * the portrait height (getKeyboardHeight times 100) and is disabled. The checkbox state is saved
 * only when the dialog closes with OK.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.mellaria.android.apps.keyboard.trial.R;

public class KeyHeightLandscapePreference extends KeyHeightPreference {
	private CheckBox sameAsHeightBox;

	public KeyHeightLandscapePreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		setDialogLayoutResource(R.layout.percent_slider_with_default);
	}

	@Override
	protected View onCreateDialogView() {
		View view = super.onCreateDialogView();

		sameAsHeightBox = (CheckBox) view.findViewById(R.id.UseDefaultCheckBox);
		sameAsHeightBox.setText("Same as Height");

		AppSettings settings = AppSettings.getInstance(getContext());
		sameAsHeightBox.setChecked(settings.isLandscapeKeyHeightDefault());

		if (sameAsHeightBox.isChecked()) {
			float persisted = AppSettings.getInstance(getContext())
					.getKeyboardHeight();
			// Example: a stored height of 0.45 gives a slider value of 45.
			setValue(Math.round(persisted * 100));
		}

		sameAsHeightBox
				.setOnCheckedChangeListener(new KeyHeightCheckListener(this));

		updateSliderEnabled();

		return view;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		if (positiveResult) {
			AppSettings.getInstance(getContext()).setLandscapeKeyHeightDefault(
					sameAsHeightBox.isChecked());
		}

		// The box exists only while the dialog is open, so updateSliderEnabled may only be called
		// in that window.
		sameAsHeightBox = null;
	}

	final void updateSliderEnabled() {
		boolean textEnabled = !sameAsHeightBox.isChecked();
		// The slider is writable only while the box is unchecked.
		slider.setEnabled(textEnabled);
	}
}
