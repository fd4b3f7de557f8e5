/*
 * Base type for a font entry that can build an Android Typeface and save itself as an XML font
 * element. parse reads such an element back and picks the subclass from its type attribute.
 * writeToParcel sends the same XML as a single string, so the XML file and the parcel use one
 * format. compareTo puts built-in sources first, then files, then assets, and within each kind
 * sorts by family name with an English collator that ignores case but not accents.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Xml;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.text.Collator;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class FontSource implements Parcelable, Comparable {
	public static final FontSource SANS = new FontSource_BuiltIn("Sans", "sans");
	static Collator collator;

	static {
		FontSource.collator = Collator.getInstance(Locale.ENGLISH);
		FontSource.collator.setStrength(Collator.SECONDARY);
	}

	public static final Parcelable.Creator CREATOR = new FontSourceCreator();

	public abstract String getFamily();

	public abstract String getStyleName();

	public abstract Typeface createTypeface(Context context) throws PackageManager.NameNotFoundException;

	public abstract void writeXml(XmlSerializer serializer) throws IOException;

	public static FontSource parse(XmlPullParser parser) {
		// An element without a type or a family cannot be read and gives null.
		String typeName = parser.getAttributeValue(null, "type");
		if (typeName == null) {
			return null;
		}

		// The type is lowercased before matching, so BUILT_IN and built_in select the same
		// subclass.
		typeName = typeName.toLowerCase();
		String family = parser.getAttributeValue(null, "family");
		if (family == null) {
			return null;
		}

		if (typeName.equals("built_in")) {
			String name = parser.getAttributeValue(null, "name");
			String styleStr = parser.getAttributeValue(null, "style");
			int style = 0;
			// A missing or non-numeric style leaves 0, the plain style with no bold or italic bit.
			if (styleStr != null) {
				try {
					style = Integer.parseInt(styleStr);
				} catch (Exception e) {
				}
			}
			return new FontSource_BuiltIn(family, name, style);
		} else {
			FontSource fontSource = null;
			// sub_family may be null here; each subclass decides how a missing style reads.
			String styleName = parser.getAttributeValue(null, "sub_family");
			if (typeName.equals("file")) {
				String filePath = parser.getAttributeValue(null, "path");
				if (filePath != null) {
					fontSource = new FontSource_File(family, styleName, new File(filePath));
				}
			} else if (typeName.equals("asset")) {
				String packageName = parser.getAttributeValue(null, "package_name");
				String assetName = parser.getAttributeValue(null, "path");
				if (assetName != null) {
					fontSource = new FontSource_Asset(family, styleName, packageName, assetName);
				}
			}

			// An unknown type, or a file or asset element without a path, returns null.
			return fontSource;
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		StringWriter stringWriter = new StringWriter();
		try {
			XmlSerializer xmlSerializer = Xml.newSerializer();
			xmlSerializer.setOutput(stringWriter);
			writeXml(xmlSerializer);
			xmlSerializer.flush();
			stringWriter.flush();
			parcel.writeString(stringWriter.toString());
		} catch (Exception e) {
			// Any serializer failure is rethrown unchecked, because writeToParcel cannot throw
			// checked exceptions.
			throw new RuntimeException(e);
		}
	}

	@Override
	public String toString() {
		return getFamily();
	}

	private static int typeRank(FontSource source) {
		if (source instanceof FontSource_File) {
			return 1;
		} else if (source instanceof FontSource_Asset) {
			return 2;
		} else {
			// Rank 0 covers every other subclass, built-in sources among them.
			return 0;
		}
	}

	public int compareTo(Object obj) {
		FontSource another = (FontSource)obj;

		int thisRank = typeRank(this);
		int anotherRank = typeRank(another);
		if (thisRank != anotherRank) {
			// Example: a built-in source (rank 0) against a file source (rank 1) gives -1,
			// whatever the family names are.
			return thisRank < anotherRank ? -1 : 1;
		}

		String thisFamily = this.getFamily();
		String anotherFamily = another.getFamily();
		return collator.compare(thisFamily, anotherFamily);
	}

	public final String getDisplayName() {
		String styleName = this.getStyleName();
		// Example: family Roboto with style Bold gives "Roboto Bold", while style Regular gives
		// just "Roboto". getStyleName must not return null, and the subclasses here never do.
		if (styleName.equals("Regular")) {
			return this.getFamily();
		} else {
			return this.getFamily() + " " + styleName;
		}
	}
}
