/*
 * Menu item that, when run, hands the menu's word and index to the keyboard service with the
 * ADD_REPLACEMENT action.
 */
package com.mellaria.android.apps.keyboard;

final class AddReplacementTask extends TextMenuItem
{
	final WordSuggestionMenu menu;

	AddReplacementTask(WordSuggestionMenu keyboardmenu, String title)
	{
		super(title);
		menu = keyboardmenu;
	}

	@Override
	public final void run()
	{
		menu.keyboardService.handleUnknownWord(menu.word, UnknownWordAction.ADD_REPLACEMENT, menu.index);
	}
}
