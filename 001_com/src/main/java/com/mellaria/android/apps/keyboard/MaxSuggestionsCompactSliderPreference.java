/*
 * Variant of the maximum-suggestions slider whose dialog adds a "Same as Maximum Results"
 * checkbox. When the box is checked, the slider is disabled and positioned at the main
 * maximum-suggestions value. The checkbox state is written to AppSettings only when the dialog is
 * accepted.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.mellaria.android.apps.keyboard.trial.R;

public class MaxSuggestionsCompactSliderPreference extends MaxSuggestionsSliderPreference
{
	private CheckBox useDefaultCheckBox;

	public MaxSuggestionsCompactSliderPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		setDialogLayoutResource(R.layout.percent_slider_with_default);
	}

	@Override
	protected View onCreateDialogView()
	{
		View view = super.onCreateDialogView();

		useDefaultCheckBox = (CheckBox) view.findViewById(R.id.UseDefaultCheckBox);
		useDefaultCheckBox.setText("Same as Maximum Results");

		AppSettings settings = AppSettings.getInstance(getContext());
		useDefaultCheckBox.setChecked(settings.isMaxSuggestionsCompactDefault());

		// Moves the slider to the shared value. Progress counts from the minimum of 1, so a main
		// maximum of 5 gives progress 4.
		if (useDefaultCheckBox.isChecked())
			seekBar.setProgress(settings.getMaxSuggestions() - 1);

		useDefaultCheckBox.setOnCheckedChangeListener(new PreferenceCheckListener(this));

		updateSliderEnabled();

		return view;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		super.onDialogClosed(positiveResult);

		if (positiveResult)
			AppSettings.getInstance(getContext()).setMaxSuggestionsCompactDefault(useDefaultCheckBox.isChecked());

		// Cleared once the dialog closes, so updateSliderEnabled must only be called while a
		// dialog view exists.
		useDefaultCheckBox = null;
	}

	final void updateSliderEnabled()
	{
		// A checked box means "use the shared value", so the slider is disabled to keep it from
		// being changed.
		boolean enabled = !useDefaultCheckBox.isChecked();
		slider.setEnabled(enabled);
	}
}
