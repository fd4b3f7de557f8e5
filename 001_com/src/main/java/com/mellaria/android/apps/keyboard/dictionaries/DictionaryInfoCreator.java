/*
 * Parcelable factory that rebuilds a DictionaryInfo from a Parcel and allocates DictionaryInfo
 * arrays of the requested length.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.os.Parcel;
import android.os.Parcelable;

final class DictionaryInfoCreator
implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel paramParcel) {
		return new DictionaryInfo(paramParcel);
	}

	@Override
	public final Object[] newArray(int paramInt) {
		return new DictionaryInfo[paramInt];
	}
}
