/*
 * Fetches the full dictionary list from the server into a file supplied by the service, with a
 * DictionaryListLoader2 as the callback. DictionaryListener registrations go through one multicast
 * proxy, so each notification reaches every added listener.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import com.mellaria.utilities.MulticastProxy;

import java.io.File;

final class DictionaryListLoader {
	final DictionaryService service;
	final File cacheDir;
	private final MulticastProxy listenerHolder = new MulticastProxy(DictionaryListener.class);
	final DictionaryListener listener = (DictionaryListener)listenerHolder.getProxy();

	DictionaryListLoader(DictionaryService service) {
		this.service = service;
		cacheDir = service.getDownloadInfoFile();
	}

	public final void addListener(DictionaryListener paramDictionaryListener) {
		listenerHolder.addListener(paramDictionaryListener);
	}

	public final void refresh() {
		String query = String.format("%s/query_dictionaries.php?version=%d", service.getServerUrl(), 2);
		service.getBinder().download(query, cacheDir, new DictionaryListLoader2(this, (byte) 0));
	}
}
