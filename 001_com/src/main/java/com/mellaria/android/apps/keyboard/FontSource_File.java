/*
 * A font read from a file path, with a family name and an optional style name. createTypeface
 * finds Typeface.createFromFile(File) by reflection and returns null if the lookup or the call
 * fails. writeXml records the absolute path so that parse can rebuild the entry.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlSerializer;

class FontSource_File extends FontSource {
	final String family;
	final String styleName;
	final File file;

	FontSource_File(String family, String styleName, File file) {
		this.family = family;
		this.styleName = styleName;
		this.file = file;
	}

	public final String getFamily() {
		return family;
	}

	public final String getStyleName() {
		if (styleName == null || styleName.length() == 0) {
			return "Regular";
		}
		return styleName;
	}

	public final Typeface createTypeface(Context context) {
		Typeface typeface = null;
		try {
			Method createFromFileMethod = 
					Typeface.class.getMethod("createFromFile", File.class);
			typeface = (Typeface)createFromFileMethod.invoke(null, file);
		} catch (Exception e) {
		}

		return typeface;
	}

	public final void writeXml(XmlSerializer serializer) throws IOException {
		serializer.startTag("", "font");
		serializer.attribute("", "type", "file");
		serializer.attribute("", "family", family);
		// A null style leaves out sub_family, and parse then reads it back as null, so equality
		// survives the round trip.
		if (styleName != null) {
			serializer.attribute("", "sub_family", styleName);
		}
		serializer.attribute("", "path", file.getAbsolutePath());
		serializer.endTag("", "font");
	}

	public boolean equals(Object obj) {
		if (obj instanceof FontSource_File) {
			FontSource_File another = (FontSource_File)obj;

			boolean equals = family.equals(another.family) &&
					(styleName == null ? another.styleName == null : styleName.equals(another.styleName)) && 
					file.equals(another.file);
			return equals;
		}

		return false;
	}

	public int hashCode() {
		return family.hashCode() + (styleName == null ? 0 : styleName.hashCode()) + file.hashCode();
	}
}
