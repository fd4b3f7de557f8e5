package com.android.inputmethod.latin;

import com.mellaria.dictionary.OverriddenWords;

/**
 * Tracks the words the user types and rejects: typed words get their time stored (recent words
 * rank higher), rejected words go to the black list. Both kinds live in the search's shared
 * OverriddenWords table, which is rebuilt from every enabled controller after each change.
 */
final class DictionaryService2
{
	final Suggest owner;
	final OverriddenWords dictionary;
	private final BlacklistController blacklist;
	private final TimeController times;

	DictionaryService2(Suggest owner)
	{
		this.owner = owner;
		this.dictionary = owner.search.getOverriddenWords();
		this.blacklist = new BlacklistController(this, (byte)0);
		this.times = new TimeController(this, (byte)0);
	}

	/**
	 * Rebuilds the table after a store changed behind the controllers' back.
	 */
	static void access$000(DictionaryService2 service)
	{
		service.dictionary.clear();
		access$300(service);
	}

	/**
	 * Fills the table again from every enabled controller; a switch has just cleared it.
	 */
	static void access$300(DictionaryService2 service)
	{
		if (service.blacklist.isEnabled())
			BlacklistController.access$000(service.blacklist);
		if (service.times.isEnabled())
			TimeController.access$000(service.times);
	}

	/**
	 * Both start enabled; afterwards the learned times follow the auto-correct setting.
	 */
	void initialize()
	{
		this.blacklist.setEnabled(true);
		this.times.setEnabled(true);
	}

	void setEnabled(boolean enabled)
	{
		this.times.setEnabled(enabled);
	}

	void onWordTyped(CharSequence word)
	{
		this.times.updateTime(word, (int)(System.currentTimeMillis() / 1000));
	}

	void onWordRejected(CharSequence word)
	{
		this.blacklist.addToBlacklist(word, true);
	}

	void shutdown()
	{
		this.blacklist.setEnabled(false);
		this.times.setEnabled(false);
	}
}
