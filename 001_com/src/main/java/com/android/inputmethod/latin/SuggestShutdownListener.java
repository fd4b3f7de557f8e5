/*
 * When the IME calls onStart, it turns off contacts and user-word observing, releases the
 * uninstall receiver, shuts down the word tracker and disables replacements. It then removes
 * itself from the IME's listeners.
 */
package com.android.inputmethod.latin;

final class SuggestShutdownListener extends EmptyDictionaryListener
{
	final Suggest suggest;

	private SuggestShutdownListener(Suggest suggest)
	{
		this.suggest = suggest;
	}

	SuggestShutdownListener(Suggest suggest, byte b)
	{
		this(suggest);
	}

	@Override
	public final void onStart()
	{
		suggest.contacts.setEnabled(false);
		suggest.userWords.disable();
		suggest.dictionaryLoader.unregister();
		suggest.wordTracker.shutdown();
		suggest.decoder.setEnabled(false);
		suggest.ime.removeListener(suggest.imeListener);
	}
}
