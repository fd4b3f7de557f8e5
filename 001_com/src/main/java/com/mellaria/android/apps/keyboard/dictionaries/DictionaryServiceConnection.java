/*
 * Binds the management screen to the dictionary service. On connect it wraps the binder, registers
 * the screen's listener, cancels all downloads and posts a list refresh. disconnect unregisters
 * the listener and drops the service reference.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class DictionaryServiceConnection
implements ServiceConnection {
	final ManageDictionariesActivity activity;
	IDictionaryService service;

	private DictionaryServiceConnection(ManageDictionariesActivity activity2) {
		activity = activity2;
	}

	DictionaryServiceConnection(ManageDictionariesActivity activity2, byte ignored) {
		this(activity2);
	}

	@Override
	public final void onServiceConnected(ComponentName paramComponentName, IBinder binder) {
		service = DictionaryServiceStub.asInterface(binder);
		try {
			service.registerCallback(activity.dictionaryListener);
			service.cancelAllDownloads();
		}
		catch (RemoteException localRemoteException) {
			localRemoteException.printStackTrace();
		}
		// The refresh is posted to the list view so it runs on the UI thread; it is posted even if
		// registration threw.
		activity.listView.post(new ServiceConnectedRunnable(this));
	}

	@Override
	public final void onServiceDisconnected(ComponentName paramComponentName) {
		disconnect();
	}

	final void disconnect() {
		if (service != null) {
			try {
				service.unregisterCallback(activity.dictionaryListener);
			} catch (RemoteException ignored) {}
			// Cleared even when unregistering fails, so a second disconnect does nothing.
			service = null;
		}
	}
}
