/*
 * Parcelable creator that rebuilds a FontSource from a parcel holding its XML text, read by
 * FontSource.parse.
 */
package com.mellaria.android.apps.keyboard;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Xml;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

final class FontSourceCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    return parseFromParcel(parcel);
  }

  @Override
  public final Object[] newArray(int size) {
    return new FontSource[size];
  }

  private static FontSource parseFromParcel(Parcel parcel) {
    String xml = parcel.readString();
    try {
      XmlPullParser parser = Xml.newPullParser();
      parser.setInput(new StringReader(xml));
      // next() moves the parser off START_DOCUMENT before FontSource.parse reads it; any failure,
      // including bad XML, is rethrown unchecked.
      parser.next();
      return FontSource.parse(parser);
    }
    catch (Exception err) {
      throw new RuntimeException(err);
    }
  }
}
