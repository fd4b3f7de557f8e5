/*
 * Keeps font sources in a map from family name to a list of sources sorted by style name; family
 * names are ordered and matched by an English collator. Sources come from built-in families,
 * assets, another catalog or an XML stream, and all of them enter through addSource. addSource
 * ignores a source whose style name already exists in its family and otherwise notifies observers
 * through a multicast proxy. writeXml wraps each source's own serialization in a fonts element,
 * which is the end tag readXml stops at.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.util.Xml;

import com.mellaria.utilities.MulticastProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Collator;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Maintains a list of font sources in memory, grouped by family name.
 */
public final class FontCatalog {

	public static final Collator collator = Collator.getInstance(Locale.ENGLISH);

	static {
		// At SECONDARY strength case differences are ignored, so "Sans" and "sans" name the same
		// family key.
		collator.setStrength(Collator.SECONDARY);
	}

	/**
	 * A TreeMap ordered by the collator, so lookups match family names by collator equality and
	 * iteration follows collator order.
	 */
	private final Map familiesByName;
	@SuppressWarnings("unchecked")
	private final Comparator sourceComparator = (Comparator)new FontSourceComparator(this);
	private final MulticastProxy observers = new MulticastProxy(FontCatalogObserver.class);
	/**
	 * Calls made on this proxy are how observers are notified; observers are registered on the
	 * multicast object.
	 */
	private final FontCatalogObserver observer = (FontCatalogObserver)observers.getProxy();
	private final Context context;

	@SuppressWarnings("unchecked")
	public FontCatalog(Context context) {
		this.context = context;
		familiesByName = new TreeMap(collator);
	}

	public final Set getFamilyNames() {
		// Returns a read-only view that reflects later additions and clears.
		return Collections.unmodifiableSet(familiesByName.keySet());
	}

	
	public final List getSources(String family) {
		List sources = (List)familiesByName.get(family);
		// An unknown family yields an empty list rather than null.
		return (sources == null ? Collections.emptyList() : Collections.unmodifiableList(sources));
	}
	
	public final void addAll(Collection sources) {
		for (Iterator iter = sources.iterator(); iter.hasNext();) {
			FontSource src = (FontSource)iter.next();
			addSource(src, true);
		}
	}
	
	/**
	 * Adds every font of the given catalog.
	 */
	public final void mergeFrom(FontCatalog catalog) {
		// The sources are added as the same objects, so both catalogs then share them; duplicate
		// style names are skipped, and observers are notified for each source that is added.
		for (Iterator famIter = catalog.getFamilyNames().iterator(); famIter.hasNext();) {
			String family = (String) famIter.next();
			List styles = catalog.getSources(family);
			for (Iterator styIter = styles.iterator(); styIter.hasNext();) {
				FontSource origin = (FontSource) styIter.next();
				addSource(origin, true);
			}
		}
	}

	/**
	 * Adds default builtin and asset file fonts.
	 */
	public final void loadDefaults() {
		// Built-in families go in first; asset fonts arrive one by one through AssetLoadCallback.
		addBuiltIn("Sans", "sans");
		addBuiltIn("Sans Mono", "monospace");
		addBuiltIn("Serif", "serif");
		FontSource_Asset.loadAll(context, new AssetLoadCallback(this));
	}
	
	public final void clear() {
		// Observers hear about a clear only when something was actually removed.
		if (!familiesByName.isEmpty()) {
			familiesByName.clear();
			observer.onCatalogCleared();
		}
	}

	public final void addObserver(FontCatalogObserver listener) {
		observers.addListener(listener);
	}
	
	public final void removeObserver(FontCatalogObserver listener) {
		observers.removeListener(listener);
	}
	
	/**
	 * Loads fonts from the specified XML stream.
	 */
	public final void readXml(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser reader = Xml.newPullParser();
		reader.setInput(in, "utf-8");
		// The parser is set up before clear, so a stream that fails at its start leaves the
		// existing fonts in place. An exception further on leaves only the fonts read so far.
		reader.next();
		clear();
		int eventType = reader.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if (reader.getName().equals("font")) {
					FontSource entry = FontSource.parse(reader);
					// Font elements that FontSource.parse cannot turn into a source are skipped.
					if (entry != null) {
						addSource(entry, true);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if (reader.getName().equals("fonts")) {
					// Parsing stops at the end tag of the fonts element; anything after it is left
					// unread.
					return;
				}
				break;
			}
			eventType = reader.next();
		}
	}

	public final void writeXml(OutputStream out) throws IOException {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(out, "utf-8");
		serializer.startTag("", "fonts");
		// Output follows collator order of families, then style order within each family.
		Collection families = familiesByName.values();
		for (Iterator iterator = families.iterator(); iterator.hasNext();) {
			List styles = (List)iterator.next();
			for (Iterator iterator1 = styles.iterator(); iterator1.hasNext();) {
				FontSource source = (FontSource)iterator1.next();
				source.writeXml(serializer);
			}
		}
		serializer.endTag("", "fonts");
		serializer.flush();
		out.flush();
	}

	void addSource(FontSource source, boolean notify) {
		String family = source.getFamily();
		boolean isNewFamily = false;
		@SuppressWarnings("unchecked")
		List<FontSource> styles = (List<FontSource>) familiesByName.get(family);
		if (styles == null) {
			styles = new LinkedList<FontSource>();
			familiesByName.put(family, styles);
			isNewFamily = true;
		}
		// binarySearch returns -(insertion point) - 1 when the style is absent. Example: for the
		// list [Bold, Italic], adding "Bold Italic" returns -2, so the source is inserted at index
		// 1.
		int index = Collections.binarySearch(styles, source, sourceComparator);
		// A source whose style name already exists in the family is ignored, even if its other
		// fields differ.
		if (index < 0) {
			styles.add((-index - 1), source);
			if (notify) {
				if (isNewFamily) {
					// A family's first source also fires onFamilyAdded, ahead of onFontAdded.
					observer.onFamilyAdded(family);
				}
				observer.onFontAdded();
			}
		}
	}

	private void addBuiltIn(String family, String style) {
		// Each family gets four built-in sources that differ only in the third argument. Their
		// list order comes from their style names, not from the order of these calls.
		addSource(new FontSource_BuiltIn(family, style, 0), true);
		addSource(new FontSource_BuiltIn(family, style, 1), true);
		addSource(new FontSource_BuiltIn(family, style, 3), true);
		addSource(new FontSource_BuiltIn(family, style, 2), true);
	}

}
