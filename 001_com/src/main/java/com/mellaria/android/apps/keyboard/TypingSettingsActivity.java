/*
 * Typing settings screen, plus static helpers that show its dialogs and run its calibration
 * actions. onCreate sets up the multi-touch checkbox according to the platform SDK level and
 * attaches a click listener to the calibration entry. The calibration dialog offers a default or a
 * manual choice, preselected from the stored vertical correction. Resetting removes the stored
 * value, and starting calibration launches CalibrateActivity with request code 100, which
 * onActivityResult answers with a toast on success.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.AndroidVersion;
import unnamed.SeparatedListAdapter;

public class TypingSettingsActivity extends KeyboardSettingsActivity {

	static void showMultiTouchWarning(final TypingSettingsActivity activity) {
		final AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(activity);
		builder.setTitle("Warning");
		builder.setMessage("Many devices support Multi-Touch, but don't have accurate enough screens for use with a keyboard. If typing appears worse with this setting on, please disable it.");
		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
	}

	static void showCalibrationDialog(final TypingSettingsActivity activity) {
		// Index 0 is the default option and index 1 the manual one; the preselection below relies
		// on that order.
		final TextMenuItem[] options = new TextMenuItem[] { new TypingSettingsTask(activity, "Default Setting"),
				new TypingSettingsSecondTask(activity, "Manually Set") };
		final ListView listView = KeyboardUtils.createThemedListView(activity);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		final SeparatedListAdapter listAdapter = new SeparatedListAdapter(listView.getContext());
		listAdapter.addItems(options);
		listView.setAdapter(listAdapter);

		// the default option is selected while the stored correction equals the built-in one
		final int defaultCorrection = activity.getResources().getDimensionPixelOffset(R.dimen.verticalCorrection);
		final int selected;
		if (AppSettings.getInstance(activity).getVerticalCorrection() == defaultCorrection)
			selected = 0;
		else
			selected = 1;
		// In single-choice mode this marks the row as the one selected.
		listView.setItemChecked(selected, true);

		final AlertDialog.Builder builder = KeyboardUtils.createDialogBuilder(activity);
		builder.setTitle("Calibration");
		builder.setView(listView);
		final AlertDialog dialog = builder.create();
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(android.R.string.ok),
				new ActionDialogClickListener(activity, listView, selected, options));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(android.R.string.cancel),
				(DialogInterface.OnClickListener) null);
		dialog.show();
		listView.setOnItemClickListener(new ActionListItemClickListener(activity, dialog, options));
	}

	static void resetCalibration(final TypingSettingsActivity activity) {
		// commit() writes synchronously, so the key is gone before the toast appears.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("vertical_correction").commit();
		KeyboardUtils.makeDefaultToast(activity, "The keyboard calibration was reset.");
	}

	static void startCalibration(final TypingSettingsActivity activity) {
		// Request code 100 must match the check in onActivityResult.
		activity.startActivityForResult(new Intent(activity, CalibrateActivity.class), 100);
	}

	@Override
	protected final int getPreferencesResource() {
		return R.xml.settings_typing;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getTitle() + " - Typing");

		final CheckBoxPreference multitouchPreference = (CheckBoxPreference) findPreference("multi_touch");
		if (multitouchPreference != null) {
			// Below SDK level 5 the entry is shown disabled with a fixed summary.
			if (AndroidVersion.SDK_INT >= 5) {
				multitouchPreference.setChecked(AppSettings.getInstance(this).isMultiTouchSupported());
				multitouchPreference.setOnPreferenceClickListener(new CheckedPreferenceClickListener(this));
			} else {
				multitouchPreference.setSummary("Multi-touch is not available on this device");
				// Clearing the on and off summaries makes the checkbox fall back to the plain
				// summary, whatever its checked state.
				multitouchPreference.setSummaryOff(null);
				multitouchPreference.setSummaryOn(null);
				multitouchPreference.setEnabled(false);
			}
		}

		// The calibration key must exist in the resource, because unlike multi_touch it is not
		// null-checked.
		findPreference("calibration").setOnPreferenceClickListener(new PreferenceActionClickListener(this));
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100 && resultCode == RESULT_OK) { // calibration
			KeyboardUtils.makeDefaultToast(this, "The keyboard was successfully calibrated.");
		}
	}

	@Override
	protected final void onPreferencesReady() {
		final AppSettings settings = AppSettings.getInstance(this);
		// The components entry reads the raw stored flag with the resource default, while the
		// duration entry follows AppSettings.isTypingProtectionEnabled.
		findPreference("typing_protection_components").setEnabled(
				settings.getPreferences().getBoolean("typing_protection_enabled", getResources().getBoolean(R.bool.typing_protection_enabled)));
		findPreference("typing_protection_duration").setEnabled(settings.isTypingProtectionEnabled());
	}
}
