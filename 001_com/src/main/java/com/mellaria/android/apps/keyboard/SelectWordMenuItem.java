/*
 * A menu entry whose run asks the selection dialog's keyboard service to select the current word.
 */
package com.mellaria.android.apps.keyboard;

final class SelectWordMenuItem extends TextMenuItem {
	final SelectLauncher menu;

	SelectWordMenuItem(SelectLauncher menu, String text) {
		super(text);
		this.menu = menu;
	}

	@Override
	public final void run() {
		menu.keyboardService.selectCurrentWord();
	}
}
