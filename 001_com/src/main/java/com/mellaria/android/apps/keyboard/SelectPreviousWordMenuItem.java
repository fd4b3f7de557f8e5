/*
 * A menu entry whose run asks the selection dialog's keyboard service to select the previous word.
 */
package com.mellaria.android.apps.keyboard;

final class SelectPreviousWordMenuItem extends TextMenuItem {
	final SelectLauncher menu;

	SelectPreviousWordMenuItem(SelectLauncher menu, String text) {
		super(text);
		this.menu = menu;
	}

	@Override
	public final void run() {
		menu.keyboardService.selectPreviousWord();
	}
}
