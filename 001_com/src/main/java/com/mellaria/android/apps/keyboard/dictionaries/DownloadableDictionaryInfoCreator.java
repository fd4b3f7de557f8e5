/*
 * Parcelable creator that rebuilds DownloadableDictionaryInfo objects from a Parcel and allocates
 * typed arrays of them.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadableDictionaryInfoCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new DownloadableDictionaryInfo(parcel);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new DownloadableDictionaryInfo[size];
  }
}
