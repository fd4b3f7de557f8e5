/*
 * A menu entry whose run asks the selection dialog's keyboard service to select the next word.
 */
package com.mellaria.android.apps.keyboard;

final class SelectNextWordMenuItem extends TextMenuItem {
	final SelectLauncher menu;

	SelectNextWordMenuItem(SelectLauncher menu, String text) {
		super(text);
		this.menu = menu;
	}

	@Override
	public final void run() {
		menu.keyboardService.selectNextWord();
	}
}
