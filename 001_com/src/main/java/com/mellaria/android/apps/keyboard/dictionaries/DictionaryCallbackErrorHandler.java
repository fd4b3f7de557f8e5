/*
 * Removes a remote listener from the multicast set when a call to it fails with a RemoteException,
 * so later broadcasts skip the dead client; other errors leave the listener registered.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.os.RemoteException;

import com.mellaria.utilities.MulticastProxy;

final class DictionaryCallbackErrorHandler extends
MulticastProxy {
	final DictionaryService service;

	DictionaryCallbackErrorHandler(DictionaryService dictionaryService,
			Class<? extends Object> class1) {
		super(class1);
		this.service = dictionaryService;
	}

	@Override 
	protected final void onListenerError(final Object listener, 
			final Throwable error) {
		final DictionaryServiceListener callback = (DictionaryServiceListener) listener;
		
		// Only RemoteException triggers removal. The cast above assumes every listener is a
		// DictionaryServiceListener and throws ClassCastException otherwise.
		if (error instanceof RemoteException) {
			removeListener(callback);
		}
	}
}
