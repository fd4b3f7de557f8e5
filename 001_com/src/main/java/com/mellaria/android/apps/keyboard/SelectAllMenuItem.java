/*
 * A menu entry whose run asks the selection dialog's keyboard service to select all text.
 */
package com.mellaria.android.apps.keyboard;

final class SelectAllMenuItem extends TextMenuItem {
	final SelectLauncher menu;

	SelectAllMenuItem(SelectLauncher menu, String text) {
		super(text);
		this.menu = menu;
	}

	@Override
	public final void run() {
		menu.keyboardService.selectAll();
	}
}
