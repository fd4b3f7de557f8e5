package com.mellaria.android.apps.keyboard;

/**
 * Menu entry that runs the owner's target action when picked.
 */
final class SetUpTask extends TextMenuItem {
	final SelectLauncher owner;
	SetUpTask(final SelectLauncher owner, final String text) {
		super(text);
		this.owner=owner;
	}
	@Override
	public final void run() {
		// Reads owner.target at click time, not at construction.
		this.owner.target.performAction();
	}
}
