/*
 * Step-by-step setup screen that guides the user through enabling the input method, making it the
 * default, and finishing. onStart shows the enable step, and each time the window regains focus,
 * for example after returning from system settings or the picker, the current system state decides
 * which step to show. One TextView holds the step title and another the description with web links
 * turned into clickable text. The next button's text and click action change with each step, while
 * the previous button is hidden in every step.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.TextBuilder;

public class SetUpActivity extends KeyboardActivity
{
	private TextView stepTextView;
	private TextView descriptionTextView;
	private Button previousButton;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The title is set before super.onCreate, as the app name followed by " Setup".
		setTitle(R.string.english_ime_name);
		setTitle(getTitle() + " Setup");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_up);

		stepTextView = (TextView) findViewById(R.id.stepTextView);
		descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
		previousButton = (Button) findViewById(R.id.previousButton);
		nextButton = (Button) findViewById(R.id.nextButton);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		showStep(SetupStep.ENABLE);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);

		// Not enabled means step 1. Enabled but not the default means step 2. Both done means
		// finished. This choice overrides the enable step that onStart shows first.
		if (hasWindowFocus)
		{
			if (!KeyboardUtils.isImeEnabled(this))
				showStep(SetupStep.ENABLE);
			else if (!KeyboardUtils.isDefaultImeActive(this))
				showStep(SetupStep.ACTIVATE);
			else
				showStep(SetupStep.FINISH);
		}
	}

	private void setStep(CharSequence text)
	{
		stepTextView.setText(text);
	}

	private void setDescription(CharSequence text)
	{
		descriptionTextView.setText(text);

		// Run after setText on every description, so any web address in it becomes a link.
		Linkify.addLinks(descriptionTextView, Linkify.WEB_URLS);
	}

	private void showStep(SetupStep step)
	{
		if (step == SetupStep.ENABLE)
		{
			setStep("Step 1: Enable Ultra Keyboard");

			TextBuilder description = new TextBuilder();
			description.append("Before you can use Ultra Keyboard, you have to enable it.\n\n"
					+ "This step is required for any keyboard that you download or install."
					+ "  It tells the system that you trust that the keyboard will not do anything bad with the data that you type"
					+ " (like collect your personal information).\n\n"
					+ "Ultra Keyboard DOES NOT, and WILL NEVER, save any of your data!\n\n"
					+ "To proceed, click the Continue button below.");

			Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
			final PackageManager packageManager = getPackageManager();
			// When no activity can handle the input method settings action, extra text tells the
			// user to find the keyboard settings by hand.
			final ResolveInfo ri = packageManager.resolveActivity(intent, 0);
			if (ri == null)
			{
				// Device does not seem to have a system settings app for keyboard settings
				description.append("  Locate your device's keyboard settings (which may be located under 'Language & Keyboard' or 'Locale & Text').");
			}

			description.append("  Find Ultra Keyboard in the list, and click it.  Accept the warning message, and use your device's back button to return here.");

			setDescription(description);

			previousButton.setVisibility(View.GONE);

			nextButton.setVisibility(View.VISIBLE);
			nextButton.setText("Continue");
			nextButton.setOnClickListener(new InputMethodSettingsClickListener(this));
		}
		else if (step == SetupStep.ACTIVATE)
		{
			setStep("Step 2: Switch To Ultra Keyboard");

			setDescription("Now that Ultra Keyboard is enabled, you have to set it as your device's default keyboard."
					+ "  The default keyboard is the one that pops up whenever you click on a text field.\n\n"
					+ "To proceed, click the Continue button below.  In the list that pops up, click on "
					+ (getResources().getString(R.string.english_ime_name)) + ".");

			previousButton.setVisibility(View.GONE);

			nextButton.setVisibility(View.VISIBLE);
			nextButton.setText("Continue");
			nextButton.setOnClickListener(new InputMethodPickerClickListener(this));
		}
		else if (step == SetupStep.FINISH)
		{
			setStep("Finished!");
			setDescription("You have successfully set up Ultra Keyboard.\n\nIf you need any help using this keyboard, or need to report issues, please visit http://www.keyboard-maker.example.");

			previousButton.setVisibility(View.GONE);

			nextButton.setVisibility(View.VISIBLE);
			nextButton.setText("Close");
			nextButton.setOnClickListener(new HomeClickListener2(this));
		}
	}

}
