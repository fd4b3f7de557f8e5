/*
 * Client-side IDictionaryService that marshals each call into a Binder transaction on the remote
 * object. Every method obtains data and reply parcels, writes the interface token and arguments,
 * and transacts with a code that must match DictionaryServiceStub.onTransact. It then rethrows any
 * reported exception, reads the result and recycles both parcels.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

final class DictionaryServiceProxy implements IDictionaryService {
	/**
	 * Created by DictionaryServiceStub.asInterface when the binder has no local implementation.
	 */
	private IBinder remote;

	DictionaryServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}

	@Override
	public final void registerCallback(final DictionaryServiceListener listener)
			throws RemoteException {
		// Pooled parcels are recycled in the finally block even when transact or readException
		// throws.
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();

		try {
			// The stub checks this token with enforceInterface; a mismatch makes the remote side
			// reject the call.
			data.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			// A null listener is sent as a null binder.
			data.writeStrongBinder((listener != null) ? listener.asBinder()
					: null);
			// Code 1 pairs with case 1 in the stub. Flags 0 make this a two-way call that blocks
			// until the reply arrives.
			this.remote.transact(1, data, reply, 0);
			// Rethrows an exception recorded by the stub before any result is read.
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void unregisterCallback(
			final DictionaryServiceListener listener) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			data.writeStrongBinder((listener != null) ? listener.asBinder()
					: null);
			this.remote
					.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final List<DownloadableDictionaryInfo> getAvailableDictionaries()
			throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		List<DownloadableDictionaryInfo> result;

		try {
			data.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			this.remote.transact(3, data,
					reply, 0);
			reply.readException();
			// Built while the reply is still valid, because the finally block recycles it. A null
			// list written by the stub comes back as null.
			result = reply
					.createTypedArrayList(DownloadableDictionaryInfo.CREATOR);
		} finally {
			reply.recycle();
			data.recycle();
		}

		return result;
	}

	@Override
	public final boolean isUpdating() throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		boolean result = false;

		try {
			data.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			this.remote.transact(4, data, reply, 0);
			reply.readException();
			// The boolean travels as an int; the stub writes 1 or 0, and any nonzero value reads
			// as true.
			result = reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}

		return result;
	}

	@Override
	public final void cancelAllDownloads() throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			this.remote.transact(5, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final List<String> getDownloadingDictionaryIds()
			throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		List<String> result;

		try {
			data.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");

			this.remote.transact(6,
					data, reply, 0);
			reply.readException();
			// Mirrors the stub's writeStringList, so the list and its order round-trip.
			result = reply.createStringArrayList();
		} finally {
			reply.recycle();
			data.recycle();
		}

		return result;
	}

	@Override
	public final DownloadableDictionaryInfo getDictionaryInfo(String id)
			throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		DownloadableDictionaryInfo result = null;
		try {
			data.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			data.writeString(id);

			this.remote.transact(7, data,
					reply, 0);

			reply.readException();
			// A presence flag comes first: 0 means null and nothing follows; 1 means an info
			// object follows.
			if (reply.readInt() != 0)
				result = (DownloadableDictionaryInfo) DownloadableDictionaryInfo.CREATOR
						.createFromParcel(reply);
		} finally {
			reply.recycle();
			data.recycle();
		}

		return result;
	}

	@Override
	public final void downloadDictionary(String id) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			// Read back by readString in the same position on the stub side.
			data.writeString(id);
			this.remote
					.transact(8, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void cancelDownload(String id) throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			data.writeString(id);
			this.remote.transact(9, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void refreshDictionaries() throws RemoteException {
		final Parcel data = Parcel.obtain();
		final Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			// Code 10 pairs with case 10 in the stub's switch.
			remote.transact(10, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
