/*
 * Integer style attribute whose value is either a literal or a reference to another integer
 * attribute, clamped to a range when resolved; subclasses narrow the range by overriding
 * getMinValue and getMaxValue.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class IntAttribute extends ResourceItem {

	public IntAttribute(Style style) {
		super(style);
	}
	
	@Override
	protected final Referrer createReference(ResourceItem target) {
		return new ReferenceValue((IntAttribute)target);
	}
	
	public int getMinValue() {
		return Integer.MIN_VALUE;
	}
	
	public int getMaxValue() {
		return Integer.MAX_VALUE;
	}
	
	/**
	 * No value gives the minimum; otherwise the value is clamped, so with min 0 and max 100 a
	 * stored 150 gives 100.
	 */
	public final int resolve() {
		if (value != null)
			return Math.min(Math.max(((IntValue)value).getValue(),
					getMinValue()), getMaxValue());
		return getMinValue();
	}
	
	public final void setValue(int value) {
		this.value = new LiteralIntValue(value);
	}
	
	@Override
	public final void writeXml(XmlSerializer serializer) throws IOException {
		serializer.startTag("", "int");
		serializer.attribute("", "name", getName());
		if (value != null) {
			((IntValue)value).writeXml(serializer);
		}
		serializer.endTag("", "int");
	}
	
	@Override
	public final boolean isSameKind(ResourceItem target) {
		return target instanceof IntAttribute;
	}
	
	/**
	 * Starts on this attribute's start tag and reads direct children only, with a later basic or
	 * reference replacing an earlier one; it returns while still on the matching end tag, so the
	 * caller's next() moves past it.
	 */
	final void readXml(Context context, XmlPullParser parser) throws
			IOException, XmlPullParserException {
		int rootDepth = parser.getDepth();
		while (true) {
			switch (parser.getEventType()) {
			case XmlPullParser.END_DOCUMENT:
				return;
			
			case XmlPullParser.START_TAG:
				if (parser.getDepth() == rootDepth + 1) {
					String tagName = parser.getName();
					if (tagName.equals("basic")) {
						value = new LiteralIntValue(
								context, parser);
					} else if (tagName.equals("reference")) {
						value = new ParsedReference(
								context, parser);
					}
				}
				break;
			
			case XmlPullParser.END_TAG:
				if (parser.getDepth() == rootDepth)
					return;
				break;
			
			}
			parser.next();
		}
	}
}
