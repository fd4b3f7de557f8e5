/*
 * Server-side base for the dictionary service. asInterface gives callers the local object when it
 * lives in the same process and a DictionaryServiceProxy otherwise. onTransact decodes transaction
 * codes 1 to 10 into the abstract IDictionaryService methods and writes their results in the order
 * the proxy reads them.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public abstract class DictionaryServiceStub extends Binder implements
		IDictionaryService {
	/**
	 * A null binder yields null. Because the constructor attaches this object under the
	 * descriptor, a same-process binder returns itself here, and calls skip parceling entirely.
	 */
	public static IDictionaryService asInterface(IBinder obj) {
		IDictionaryService serviceInterface = null;

		if (obj != null) {
			IInterface localInterface = obj.queryLocalInterface("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			if (localInterface != null
					&& (localInterface instanceof IDictionaryService)) {
				serviceInterface = (IDictionaryService) localInterface;
			} else {
				serviceInterface = new DictionaryServiceProxy(obj);
			}
		}

		return serviceInterface;
	}

	public DictionaryServiceStub() {
		// Registers the descriptor that queryLocalInterface matches in asInterface.
		attachInterface(this, "com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		// True marks the code as handled; unknown codes fall through to Binder.onTransact.
		boolean result = true;
		DictionaryServiceListener dictionaryListener;
		List<String> stringList;
		List<DownloadableDictionaryInfo> dictionaryList;
		String stringResult;
		boolean boolResult;
		
		switch (code) {
		// Answers the standard descriptor query without enforceInterface.
		case INTERFACE_TRANSACTION:
			reply.writeString("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");

			break;
		case 1:
			// Checks the token the proxy wrote; a call carrying a different token is rejected.
			data.enforceInterface("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			dictionaryListener = DictionaryServiceListenerStub
					.asInterface(data.readStrongBinder());
			registerCallback(dictionaryListener);
			// The no-exception header is written only after the method returns, ahead of any
			// result data.
			reply.writeNoException();

			break;
		case 2:
			data.enforceInterface("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			dictionaryListener = DictionaryServiceListenerStub
					.asInterface(data.readStrongBinder());
			unregisterCallback(dictionaryListener);
			reply.writeNoException();

			break;
		case 3:
			data.enforceInterface("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			dictionaryList = getAvailableDictionaries();
			// The header comes before the list, because the proxy calls readException before
			// createTypedArrayList.
			reply.writeNoException();
			reply.writeTypedList(dictionaryList);

			break;
		case 4:
			data.enforceInterface("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			boolResult = isUpdating();
			reply.writeNoException();
			reply.writeInt((boolResult) ? 1 : 0);

			break;
		case 5:
			data.enforceInterface("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			cancelAllDownloads();
			reply.writeNoException();

			break;
		case 6:
			data.enforceInterface("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			stringList = getDownloadingDictionaryIds();
			reply.writeNoException();
			reply.writeStringList(stringList);

			break;
		case 7:
			data.enforceInterface("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			stringResult = data.readString();
			DownloadableDictionaryInfo info = getDictionaryInfo(stringResult);
			reply.writeNoException();
			// Writes 1 and then the object, or 0 alone for null, matching the proxy's readInt
			// check.
			if (info != null) {
				reply.writeInt(1);
				// The flag marks the parcel as a return value.
				info.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}

			break;
		case 8:
			data.enforceInterface("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			stringResult = data.readString();
			downloadDictionary(stringResult);
			reply.writeNoException();

			break;
		case 9:
			data.enforceInterface("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			stringResult = data.readString();
			cancelDownload(stringResult);
			reply.writeNoException();

			break;
		case 10:
			data.enforceInterface("com.mellaria.android.apps.keyboard.dictionaries.IDictionaryService");
			refreshDictionaries();
			reply.writeNoException();

			break;
		default:
			// Lets Binder handle codes outside this interface and report whether it did.
			result = super.onTransact(code, data, reply, flags);
		}

		return result;
	}
}
