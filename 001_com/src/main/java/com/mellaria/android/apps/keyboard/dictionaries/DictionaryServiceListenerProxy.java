/*
 * Client side of the service listener interface. Each method writes the interface token and its
 * arguments into a Parcel, sends them to the remote binder under a fixed transaction code, and
 * reads the reply. Codes 1 to 7 and the order of the arguments must match the receiving stub
 * exactly; otherwise a call reaches the wrong method or reads mismatched data.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

final class DictionaryServiceListenerProxy implements DictionaryServiceListener {
	private IBinder binder;

	DictionaryServiceListenerProxy(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public final IBinder asBinder() {
		return this.binder;
	}

	@Override
	public final void fillDictionaryList(List outList) throws RemoteException {
		// Both parcels come from the pool and are returned in finally, so they are recycled even
		// when transact or readException throws.
		Parcel obtain = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			obtain.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryServiceListener");
			// Flags of 0 make the call two-way, so the reply is filled in before it is read.
			this.binder.transact(1, obtain, reply, 0);
			// Rethrows any exception the remote side wrote, before any result is read.
			reply.readException();
			// Fills the caller's list in place with entries rebuilt by the downloadable info
			// creator.
			reply.readTypedList(outList, DownloadableDictionaryInfo.CREATOR);
		}
		finally {
			reply.recycle();
			obtain.recycle();
		}
	}

	@Override
	public final void onDictionaryListChanged() throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			obtain.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryServiceListener");
			this.binder.transact(2, obtain, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			obtain.recycle();
		}
	}

	@Override
	public final void onDictionaryAdded(DownloadableDictionaryInfo info) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			obtain.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryServiceListener");
			this.binder.transact(3, obtain, reply, 0);
			reply.readException();
			// A nonzero int marks a non-null info in the reply. Only then is the caller's object
			// overwritten; otherwise it keeps its old contents.
			if (reply.readInt() != 0) {
				info.readFromParcel(reply);
			}
		}
		finally {
			reply.recycle();
			obtain.recycle();
		}
	}

	@Override
	public final void onDownloadProgress(String locale, int value, int total) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			obtain.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryServiceListener");
			// Locale, then value, then total; the stub must read them in this order.
			obtain.writeString(locale);
			obtain.writeInt(value);
			obtain.writeInt(total);
			this.binder.transact(4, obtain, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			obtain.recycle();
		}
	}

	@Override
	public final void onDownloadComplete(String locale) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			obtain.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryServiceListener");
			obtain.writeString(locale);
			this.binder.transact(5, obtain, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			obtain.recycle();
		}
	}

	@Override
	public final void onDownloadError(String locale) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			obtain.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryServiceListener");
			obtain.writeString(locale);
			this.binder.transact(6, obtain, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			obtain.recycle();
		}
	}

	@Override
	public final void onDownloadCancelled(String locale) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			obtain.writeInterfaceToken("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryServiceListener");
			obtain.writeString(locale);
			this.binder.transact(7, obtain, reply, 0);
			reply.readException();
		}
		finally {
			reply.recycle();
			obtain.recycle();
		}
	}
}
