/*
 * Integer reference read from XML that holds only the style and int names plus an adjustment, with
 * no target, until Theme.readXml swaps in a linked ReferenceValue.
 */
package unnamed;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

public final class ParsedReference extends ReferenceValue {

	private final String styleName, intName;
	
	ParsedReference(Context context, XmlPullParser parser) {
		super(null);
		styleName = parser.getAttributeValue(null, "style");
		intName = parser.getAttributeValue(null, "int");
		String adjStr = parser.getAttributeValue(null, "adjustment");
		// Without an adjustment attribute the adjustment stays 0.
		if (adjStr != null) {
			setAdjustment(Dimension.parsePixels(context, adjStr));
		}
	}
	
	public final String getStyleName() {
		return styleName;
	}
	
	public final String getIntName() {
		return intName;
	}
}
