/*
 * A font taken from the platform's named typefaces, given by a family label, a platform typeface
 * name and Typeface style bits. createTypeface passes the name and style to Typeface.create, and
 * the same style bits produce the displayed style name.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public class FontSource_BuiltIn extends FontSource {
	public final String family;
	public final String name;
	public final int style;

	public FontSource_BuiltIn(String family, String name) {
		this(family, name, Typeface.NORMAL);
	}

	public FontSource_BuiltIn(String family, String name, int style) {
		this.family = family;
		this.name = name;
		this.style = style;
	}

	public final String getFamily() {
		return family;
	}

	public final String getStyleName() {
		// Example: style 3 (BOLD plus ITALIC) gives Bold Italic, style 2 gives Italic and style 0
		// gives Regular.
		boolean bold = (style & Typeface.BOLD) != 0;
		boolean italic = (style & Typeface.ITALIC) != 0;
		if (bold) {
			if (italic) {
				return "Bold Italic";
			}

			return "Bold";
		}

		if (italic) {
			return "Italic";
		}

		return "Regular";
	}

	public final Typeface createTypeface(Context context) {
		return Typeface.create(name, style);
	}

	public final void writeXml(XmlSerializer serializer) throws IOException {
		serializer.startTag("", "font");
		serializer.attribute("", "type", "built_in");
		serializer.attribute("", "family", family);
		serializer.attribute("", "name", name);
		// The style is written as an integer so that parse can read it back with parseInt.
		serializer.attribute("", "style", String.valueOf(style));
		serializer.endTag("", "font");
	}

	public boolean equals(Object obj) {
		if (obj instanceof FontSource_BuiltIn) {
			FontSource_BuiltIn another = (FontSource_BuiltIn)obj;
			boolean equals = 
					family.equals(another.family) &&
					(name != null ? name.equals(another.name) : name == another.name) && 
					style == another.style;
			return equals;
		}
		return false;
	}

	public int hashCode() {
		int h = family.hashCode();
		h += style;
		// A null name adds nothing to the hash, which matches how equals treats null names.
		if (name != null) {
			h += name.hashCode();
		}
		return h;
	}
}
