/*
 * Builds the main keyboard settings list. populateAdapter fills a SettingsChoiceAdapter with item
 * objects grouped under text headers, reading each toggle's starting state from keyboardService at
 * the moment the list is filled. Through run(), toggle items write their flag back to the service
 * or its settings, while text items open further dialogs or act on the service directly. Several
 * rows appear only under conditions on keyboardService, the settings or the platform version.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.SeparatedListAdapter;

public final class KeyboardSettingsDialog extends ListDialog 
{
	public KeyboardSettingsDialog(KeyboardInputMethodService service) 
	{
		super(service);
	}

	@Override
	protected final void configureDialog(AlertDialog dialog) 
	{
		super.configureDialog(dialog);
		setIconResource(R.drawable.tb_keyboard);
		dialog.setTitle("Keyboard");
		// The Dismiss button has no listener, so pressing it only closes the dialog, as
		// AlertDialog buttons do.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.dismiss), (DialogInterface.OnClickListener) null);
	}

	@Override
	protected final SeparatedListAdapter createAdapter(Context context) 
	{
		return new SettingsChoiceAdapter(this, context);
	}

	@Override
	protected final void populateAdapter(SeparatedListAdapter adapter) 
	{
		// The value of j() is read once and tested below: 3 hides Word Tracing and Compact, while
		// Digits needs 1 or 6.
		final int keyboardType = keyboardService.j();

		if (keyboardType != 3) {
			adapter.addItem(new WordTracingItem(this, "Word Tracing", keyboardService.isTracingEnabled()));
		}

		// Typing Protection is listed only while some protection is on, yet its checkmark shows
		// the separate isTypingProtectionEnabled flag.
		if (keyboardService.settings.isAnyTypingProtectionOn()) {
			adapter.addItem(new TypingProtectionItem(this, "Typing Protection", keyboardService.settings.isTypingProtectionEnabled()));
		}

		adapter.addText("Keys");

		if (keyboardType != 3) {
			adapter.addItem(new CompactKeysItem(this, "Compact", keyboardService.keyboardView.isCompactLayout()));
		}

		// Digits also needs a non-compact layout, judged by the view's state when the list is
		// filled.
		if ((keyboardType == 1 || keyboardType == 6) && !keyboardService.keyboardView.isCompactLayout()) {
			adapter.addItem(new DigitKeysItem(this, "Digits", keyboardService.isDigitKeysShown()));
		}

		adapter.addItem(new ArrowKeysItem(this, "Arrows", keyboardService.isArrowKeysEnabled()));
		adapter.addItem(new ViewItem(this, "View..."));
		adapter.addItem(new LayoutItem2(this, "Layout..."));
		adapter.addText("Feedback");
		adapter.addItem(new SoundItem(this, "Sound", keyboardService.settings.isSoundOn()));
		adapter.addItem(new VibrationItem(this, "Vibration", keyboardService.settings.isVibrateOn()));
		adapter.addItem(new KeyPreviewsItem(this, "Key Previews", keyboardService.settings.getKeyPreviewMode() == KeyPreviewMode.ALWAYS));
		adapter.addText("UI");

		if (KeyboardUtils.isGingerbreadOrLater()) {
			adapter.addItem(new CameraOverlayItem(this, "Camera Overlay", keyboardService.isCameraShown()));
		}

		adapter.addItem(new ToolBarItem(this, "Tool Bar", keyboardService.toolBar.isShown()));

		final ActivationMode mode = keyboardService.settings.getNotificationIconModeValue();
		// Both ALWAYS and WHEN_SHOWING show as checked; NotificationIconItem writes back only
		// WHEN_SHOWING or WHEN_NOT_ACTIVE.
		final boolean notifChecked = (mode == ActivationMode.ALWAYS) || (mode == ActivationMode.WHEN_SHOWING);
		adapter.addItem(new NotificationIconItem(this, "Notification Icon", notifChecked));
		adapter.addItem(new KeyboardHeightItem(this, "Height..."));
		adapter.addText("Other");
		adapter.addItem(new ChangeInputMethodItem(this, "Change Input Method..."));

		if (keyboardService.canMinimize()) {
			adapter.addItem(new MinimizeKeyboardItem(this, "Minimize Keyboard"));
		}
	}
}
