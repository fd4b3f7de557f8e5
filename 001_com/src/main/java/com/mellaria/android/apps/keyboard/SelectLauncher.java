/*
 * A dialog that offers selection actions for text and the bounds si and ei. populateAdapter adds
 * only actions that would change something: select the current, previous or next word, select all,
 * or clear the selection. Each entry runs one keyboard service call. When none qualifies, onShown
 * dismisses the dialog at once.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mellaria.android.apps.keyboard.trial.R;

import unnamed.SeparatedListAdapter;

public final class SelectLauncher extends ListDialog {

	public SelectLauncher(KeyboardInputMethodService keyboardService) {
		super(keyboardService);
	}

	@Override
	protected final void populateAdapter(SeparatedListAdapter adapter) {
		CharSequence text = keyboardService.r();

		int si = keyboardService.q();
		int ei = keyboardService.p();
		int old_si = si;

		// Order the selection bounds.
		if (si > ei) {
			// Swaps the bounds so that si <= ei, while old_si keeps the unswapped first value for
			// the word searches. For example, si=8, ei=3 becomes si=3, ei=8 with old_si=8.
			int c = ei;
			ei = si;
			si = c;
		}

		int etl = text.length();

		// Current word.
		int[] bounds = KeyboardUtils.getWordBounds(keyboardService, text, si);
		// Offered only when the word around si differs from the selection; with bounds [4,9] and
		// selection 4..9, nothing is added.
		if (bounds != null && (bounds[0] != si || bounds[1] != ei)) {
			adapter.addItem(new SelectWordMenuItem(this, "Select Word (" + text.subSequence(bounds[0], bounds[1]) + ")"));
		}

		// Previous word bounds.
		int searchStart = bounds != null ? bounds[0] : old_si;
		int[] previousBounds = KeyboardUtils.getPreviousWordBounds(keyboardService, text, searchStart);
		if (previousBounds != null) {
			adapter.addItem(new SelectPreviousWordMenuItem(this, "Select Previous Word (" + text.subSequence(previousBounds[0], previousBounds[1]) + ")"));
		}

		// Next word bounds.
		searchStart = bounds != null ? bounds[1] : old_si;
		int[] nextBounds = KeyboardUtils.getNextWordBounds(keyboardService, text, searchStart);
		if (nextBounds != null) {
			adapter.addItem(new SelectNextWordMenuItem(this, "Select Next Word (" + text.subSequence(nextBounds[0], nextBounds[1]) + ")"));
		}

		// Select all, if anything to select.
		if (etl != 0 && (si != 0 || ei != etl)) {
			adapter.addItem(new SelectAllMenuItem(this, "Select All"));
		}

		// Clear any selection.
		if (si != ei) {
			// Offered only when the selection spans at least one character.
			adapter.addItem(new SetUpTask(this, "Clear Selection"));
		}
	}

	@Override
	protected final void configureDialog(AlertDialog dialog) {
		super.configureDialog(dialog);
		setIconResource(R.drawable.tb_select);
		dialog.setTitle("Select Text");
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, (CharSequence) context.getResources().getString(R.string.dismiss), (DialogInterface.OnClickListener) null);
	}

	@Override
	protected final void onShown() {
		super.onShown();
		// Dismisses right after showing when populateAdapter found nothing to offer.
		if (adapter.getItems().isEmpty()) {
			dismiss();
		}
	}
}
