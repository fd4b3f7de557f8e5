/*
 * Orders font sources by exact, case-sensitive style name; FontCatalog uses it both to keep each
 * family's list sorted and to detect duplicate styles.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Comparator;

final class FontSourceComparator implements Comparator {

	final FontCatalog catalog;

	FontSourceComparator(FontCatalog listsByFamily) {
		catalog = listsByFamily;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		FontSource source1 = (FontSource) obj1;
		FontSource source2 = (FontSource) obj2;
		return source1.getStyleName().compareTo(source2.getStyleName());
	}

}
