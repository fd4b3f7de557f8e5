/*
 * Fixed set of resource items for one section of a theme, built once by the subclass and indexed
 * by kind and case-insensitive name. The lookups serve inheritFrom, which points matching
 * attributes at another style, and readXml, which hands each named child element to its attribute.
 * writeXml emits every item in populate order. The item set and the indexes do not change after
 * construction; only item values do.
 */
package unnamed;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class Style {

	private final Theme theme;
	
	private final List items;
	private final Map colorMap, enumMap, fontMap,
			intMap;
	
	public Style(Theme theme) {
		this.theme = theme;
		
		List itemList = new LinkedList();
		// populateItems runs inside this constructor, before a subclass's own field initializers
		// have run.
		populateItems(itemList);
		items = Collections.unmodifiableList(itemList);

		Map cm = new LinkedHashMap();
		Map em = new LinkedHashMap();
		Map fm = new LinkedHashMap();
		Map im = new LinkedHashMap();
		
		// Each item goes into at most one map, chosen by the first matching kind. An item of any
		// other kind is still written but cannot be found, and for a repeated name the map keeps
		// only the last item.
		for (ResourceItem item : (List<ResourceItem>)itemList) {
			if (item instanceof ColorAttribute) {
				cm.put(((ColorAttribute)item).getName().toLowerCase(
						Locale.ENGLISH), item);
			} else if (item instanceof EnumAttribute) {
				em.put(((EnumAttribute)item).getName().toLowerCase(
						Locale.ENGLISH), item);
			} else if (item instanceof FontAttribute) {
				fm.put(((FontAttribute)item).getName().toLowerCase(
						Locale.ENGLISH), item);
			} else if (item instanceof IntAttribute) {
				im.put(((IntAttribute)item).getName().toLowerCase(
						Locale.ENGLISH), item);
			}
		}
		
		colorMap = Collections.unmodifiableMap(cm);
		enumMap = Collections.unmodifiableMap(em);
		fontMap = Collections.unmodifiableMap(fm);
		intMap = Collections.unmodifiableMap(im);
	}
	
	public abstract String getName();
	
	public final KeyboardStyle getKeyboardStyle() {
		return (KeyboardStyle) theme;
	}

	public final Theme getTheme() {
		return theme;
	}
	
	public final List getItems() {
		return items;
	}
	
	/**
	 * The name is lowercased in the English locale, so lookup ignores case; a null name throws
	 * NullPointerException.
	 */
	public final ColorAttribute findColor(String name) {
		return (ColorAttribute)colorMap.get(name.toLowerCase(Locale.ENGLISH));
	}
	
	public final EnumAttribute findEnum(String name) {
		return (EnumAttribute)enumMap.get(name.toLowerCase(Locale.ENGLISH));
	}
	
	public final FontAttribute findFont(String name) {
		return (FontAttribute)fontMap.get(name.toLowerCase(Locale.ENGLISH));
	}
	
	public final IntAttribute findInt(String name) {
		return (IntAttribute)intMap.get(name.toLowerCase(Locale.ENGLISH));
	}
	
	protected abstract void populateItems(List items);
	
	/**
	 * For every attribute whose name also exists in other, the value is replaced by a reference to
	 * other's attribute; attributes with no counterpart keep their value. Enums are linked only
	 * when both share the identical options object.
	 */
	public final void inheritFrom(Style other) {
		for (ColorAttribute item : (Collection<ColorAttribute>)colorMap.values()) {
			ColorAttribute ori = other.findColor(item.getName());
			if (ori != null) {
				item.setValue(new ColorReference(ori));
			}
		}
		for (EnumAttribute item : (Collection<EnumAttribute>)enumMap.values()) {
			EnumAttribute ori = other.findEnum(item.getName());
			if (ori != null && ori.getOptions() == item.getOptions()) {
				item.setValue(new EnumReference(ori));
			}
		}
		for (FontAttribute item : (Collection<FontAttribute>)fontMap.values()) {
			FontAttribute ori = other.findFont(item.getName());
			if (ori != null) {
				item.setValue(new FontReference(ori));
			}
		}
		for (IntAttribute item : (Collection<IntAttribute>)intMap.values()) {
			IntAttribute ori = other.findInt(item.getName());
			if (ori != null) {
				item.setValue(new ReferenceValue(ori));
			}
		}
	}
	
	/**
	 * Starts on the style's start tag. Only direct children named color, enum, font or int whose
	 * name is known are read; all others are skipped. Each child reader returns on its own end tag
	 * and the next() below steps past it. The loop ends on this style's end tag.
	 */
	public final void readXml(XmlPullParser parser) throws IOException, XmlPullParserException {
		int rootDepth = parser.getDepth();
		while (true) {
			switch (parser.getEventType()) {
			case XmlPullParser.END_DOCUMENT:
				return;
			
			case XmlPullParser.START_TAG:
				if (parser.getDepth() == rootDepth + 1) {
					String tagName = parser.getName();
					if (tagName.equals("color")) {
						ColorAttribute ca = findColor(
								parser.getAttributeValue(null, "name"));
						if (ca != null)
							ca.readXml(parser);
					} else if (tagName.equals("enum")) {
						EnumAttribute ea = findEnum(
								parser.getAttributeValue(null, "name"));
						if (ea != null)
							ea.readXml(parser);
					} else if (tagName.equals("font")) {
						FontAttribute fa = findFont(
								parser.getAttributeValue(null, "name"));
						if (fa != null)
							fa.readXml(parser);
					} else if (tagName.equals("int")) {
						IntAttribute ia = findInt(
								parser.getAttributeValue(null, "name"));
						if (ia != null)
							ia.readXml(theme.context, parser);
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
	
	public final void writeXml(XmlSerializer serializer) throws IOException {
		serializer.startTag("", "style");
		serializer.attribute("", "name", getName());
		for (ResourceItem item : (List<ResourceItem>)items) {
			item.writeXml(serializer);
		}
		serializer.endTag("", "style");
	}
}
