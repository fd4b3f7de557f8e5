/*
 * Menu item that, when run, passes the menu's word and index to the keyboard service with the
 * IGNORE action.
 */
package com.mellaria.android.apps.keyboard;

final class AcceptWordTask extends TextMenuItem
{
	final WordSuggestionMenu menu;
	
	AcceptWordTask(WordSuggestionMenu keyboardmenu, String title)
	{
		super(title);
		menu = keyboardmenu;
	}
	
	@Override
	public final void run()
	{
		menu.keyboardService.handleUnknownWord(menu.word, UnknownWordAction.IGNORE, menu.index);
	}
}
