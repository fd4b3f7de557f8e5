/*
 * Fixed integer value, either set directly or parsed from a basic element's value attribute as
 * pixels, and written back as its plain number.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class LiteralIntValue extends IntValue {

	private final int value;
	
	public LiteralIntValue(int value) {
		this.value = value;
	}
	
	/**
	 * A missing value attribute gives 0.
	 */
	LiteralIntValue(Context context, XmlPullParser parser) {
		String sv = parser.getAttributeValue(null, "value");
		value = (sv != null) ? Dimension.parsePixels(context, sv) : 0;
	}
	
	@Override
	public final int getValue() {
		return value;
	}
	
	@Override
	public final void writeXml(XmlSerializer serializer) throws IOException {
		serializer.startTag("", "basic");
		serializer.attribute("", "value", String.valueOf(value));
		serializer.endTag("", "basic");
	}
	
	/**
	 * Equal only to another literal holding the same number.
	 */
	@Override
	public final boolean equals(Object other) {
		return other instanceof LiteralIntValue &&
				value == ((LiteralIntValue)other).value;
	}
}
