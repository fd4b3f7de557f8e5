/*
 * Dialog for picking an input mode, with one ModeLabel row per InputMode value in a single-choice
 * list and the current mode checked. Tapping a row applies its mode at once and leaves the dialog
 * open. OK applies the mode recorded when the list was filled, Cancel only closes, and Back
 * returns to the main settings dialog.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.SeparatedListAdapter;

public final class ViewSettingsDialog extends ListDialog 
{
	public ViewSettingsDialog(KeyboardInputMethodService service) 
	{
		super(service);
	}

	@Override
	protected final SeparatedListAdapter createAdapter(Context context) 
	{
		return new ViewChoiceAdapter(this, context);
	}

	@Override
	protected final void populateAdapter(SeparatedListAdapter adapter) 
	{
		// Stays -1 if no value equals the current mode.
		selectedIndex = -1;
		InputMode currentMode = keyboardService.currentInputMode();
		InputMode[] availableModes = InputMode.values();

		for (InputMode mode : availableModes) {
			ModeLabel label = new ModeLabel(keyboardService, mode);
			
			if (mode == currentMode) {
				// The count before adding is the new row's index: with an empty adapter, the third
				// mode gets 2.
				selectedIndex = adapter.getCount();
			}
			
			adapter.addItem(label);
		}
	}

	@Override
	protected final void configureDialog(AlertDialog dialog) 
	{
		super.configureDialog(dialog);
		setIconResource(R.drawable.tb_keyboard);
		dialog.setTitle("View");
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setItemChecked(selectedIndex, true);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(android.R.string.ok), new ViewDialogOkListener(this));
		dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getResources().getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Back", new ViewDialogBackListener(this));
	}

	@Override
	protected final void onItemClicked(AdapterView parent, int position, Object label) 
	{
		ModeLabel modeLabel = (ModeLabel) parent.getItemAtPosition(position);
		keyboardService.setInputMode(modeLabel.mode);
	}

	@Override
	protected final boolean shouldDismiss(AdapterView parent, int position, Object label) 
	{
		// Returning false keeps the dialog open after a row tap.
		return false;
	}
}
