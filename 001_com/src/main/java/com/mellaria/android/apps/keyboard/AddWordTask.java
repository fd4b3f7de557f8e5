/*
 * Menu item that, when run, hands the menu's word and index to the keyboard service with the ADD
 * action.
 */
package com.mellaria.android.apps.keyboard;

final class AddWordTask extends TextMenuItem
{
	final WordSuggestionMenu menu;

	AddWordTask(WordSuggestionMenu keyboardmenu, String title)
	{
		super(title);
		menu = keyboardmenu;
	}

	@Override
	public final void run()
	{
		menu.keyboardService.handleUnknownWord(menu.word, UnknownWordAction.ADD, menu.index);
	}
}
