package com.mellaria.android.apps.keyboard.full;

/** Groups of attribute resource IDs. */
public final class StyleableIds {
	/**
	 * Three attribute IDs that follow each other; singleAttrIds holds the next one after them.
	 */
	public static final int[] tripleAttrIds = {
		0x7F010000,
		0x7F010001,
		0x7F010002
	};

	public static final int[] singleAttrIds = { 0x7F010003 };
}
