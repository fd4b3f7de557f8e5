package com.mellaria.android.apps.keyboard;

/**
 * The "Clear Selection" entry: clears the editor's selection when picked.
 */
final class SetUpTask extends TextMenuItem {
	final SelectLauncher owner;
	SetUpTask(final SelectLauncher owner, final String text) {
		super(text);
		this.owner=owner;
	}
	@Override
	public final void run() {
		this.owner.keyboardService.clearSelection();
	}
}
