/*
 * Root of a set of styles that reads and writes them as one theme XML document. Reading runs in
 * two passes: first the styles fill their attributes, keeping cross-style references as names,
 * then every such name is looked up and swapped for a linked reference or cleared. The styles are
 * fixed at construction and found by case-insensitive name.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class Theme {

	protected final Context context;
	
	private String name;
	
	private List styles;
	private Map styleMap;
	
	public Theme(Context context) {
		this.context = context;
		styles = new LinkedList();
		// populateStyles runs inside this constructor, so subclass fields are not yet initialized;
		// a later style with the same lowercase name replaces an earlier one in the map.
		populateStyles(styles);
		styles = Collections.unmodifiableList(styles);
		styleMap = new HashMap();
		for (Style style : (List<Style>)styles) {
			styleMap.put(style.getName().toLowerCase(
					Locale.ENGLISH), style);
		}
		styleMap = Collections.unmodifiableMap(styleMap);
	}
	
	public final Context getContext() {
		return context;
	}
	
	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	/**
	 * A null name throws NullPointerException; an unknown name gives null.
	 */
	private Style findStyle(String name) {
		return (Style)styleMap.get(name.toLowerCase(Locale.ENGLISH));
	}
	
	public final List getStyles() {
		return styles;
	}
	
	protected abstract void populateStyles(List styles);
	
	public final void readXml(InputStream in) throws IOException,
			XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "utf-8");
		// Steps past the start-of-document event, onto the first event, which is expected to be
		// the theme tag whose name attribute readXml reads first.
		parser.next();
		readXml(parser);
	}
	
	public final void writeXml(XmlSerializer serializer) throws IOException {
		serializer.startTag("", "theme");
		// A null name is left out, and reading back a theme without a name attribute gives null
		// again.
		if (name != null)
			serializer.attribute("", "name", name);
		for (Style style : (List<Style>)styles) {
			style.writeXml(serializer);
		}
		serializer.endTag("", "theme");
	}
	
	public final void readXml(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// The name is read from the current tag before the loop, so the parser must be on the
		// theme start tag.
		name = parser.getAttributeValue(null, "name");
		root:
		while (true) {
			switch (parser.getEventType()) {
			case XmlPullParser.END_DOCUMENT:
				break root;
			
			case XmlPullParser.START_TAG:
				// Style tags are matched at any depth, unlike the depth check inside
				// Style.readXml; unknown style names are skipped.
				if (parser.getName().equals("style")) {
					Style style = findStyle(
							parser.getAttributeValue(null, "name"));
					if (style != null) {
						style.readXml(parser);
					}
				}
				break;
			
			case XmlPullParser.END_TAG:
				// Reading stops at the theme end tag or at the end of the document.
				if (parser.getName().equals("theme")) {
					break root;
				}
				break;
			
			}
			parser.next();
		}
		// replace parsed references by links to the referenced attributes
		for (Style style : (List<Style>)styles) {
			// The second pass covers every style, whether it was read or not. It must follow the
			// parse so that references to styles appearing later in the file can be found. Targets
			// are set with setValue rather than link, so no cycle check runs here.
			for (ResourceItem item : (List<ResourceItem>)style.getItems()) {
				if (item instanceof ColorAttribute) {
					ColorAttribute ca = (ColorAttribute)item;
					ColorValue cv = (ColorValue)ca.getValue();
					if (cv instanceof ParsedColorReference) {
						ParsedColorReference pcr = (ParsedColorReference)cv;
						Style refStyle = findStyle(pcr.getStyleName());
						if (refStyle != null) {
							ColorAttribute rca = refStyle.findColor(pcr.getColorName());
							if (rca != null) {
								ColorReference cr = new ColorReference(rca);
								cr.setAlpha(pcr.getAlpha());
								cr.setLightness(pcr.getLightness());
								cr.setSaturation(pcr.getSaturation());
								ca.setValue(cr);
							} else {
								// A missing style or attribute name leaves the attribute unset, so
								// it falls back to its default.
								ca.setValue((AttributeValue)null);
							}
						} else {
							ca.setValue((AttributeValue)null);
						}
					}
				} else if (item instanceof EnumAttribute) {
					EnumAttribute ea = (EnumAttribute)item;
					EnumValue ev = (EnumValue)ea.getValue();
					if (ev instanceof ParsedEnumReference) {
						ParsedEnumReference per = (ParsedEnumReference)ev;
						Style refStyle = findStyle(per.getStyleName());
						if (refStyle != null) {
							EnumAttribute rea = refStyle.findEnum(per.getOptionName());
							if (rea != null) {
								ea.setValue(new EnumReference(rea));
							} else {
								ea.setValue((AttributeValue)null);
							}
						} else {
							ea.setValue((AttributeValue)null);
						}
					}
				} else if (item instanceof FontAttribute) {
					FontAttribute fa = (FontAttribute)item;
					FontValue fv = (FontValue)fa.getValue();
					if (fv instanceof ParsedFontReference) {
						ParsedFontReference pfr = (ParsedFontReference)fv;
						Style refStyle = findStyle(pfr.getStyleName());
						if (refStyle != null) {
							FontAttribute rfa = refStyle.findFont(pfr.getFontName());
							if (rfa != null) {
								FontReference fr = new FontReference(rfa);
								fr.setSource(pfr.getOwnSource());
								fr.setSizeAdjustment(pfr.getSizeAdjustment());
								fa.setValue(fr);
							} else {
								fa.setValue((AttributeValue)null);
							}
						} else {
							fa.setValue((AttributeValue)null);
						}
					}
				} else if (item instanceof IntAttribute) {
					IntAttribute ia = (IntAttribute)item;
					IntValue iv = (IntValue)ia.getValue();
					if (iv instanceof ParsedReference) {
						ParsedReference pr = (ParsedReference)iv;
						Style refStyle = findStyle(pr.getStyleName());
						if (refStyle != null) {
							IntAttribute ria = refStyle.findInt(pr.getIntName());
							if (ria != null) {
								// The adjustment carries over: a parsed adjustment of 4 on a
								// target resolving to 10 later yields 14 before clamping.
								ReferenceValue rv = new ReferenceValue(ria);
								rv.setAdjustment(pr.getAdjustment());
								ia.setValue(rv);
							} else {
								ia.setValue((AttributeValue)null);
							}
						} else {
							ia.setValue((AttributeValue)null);
						}
					}
				}
			}
		}
	}
}
