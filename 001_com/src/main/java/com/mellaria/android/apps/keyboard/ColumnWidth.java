/*
 * Maps a column index to that column's width in pixels.
 */
package com.mellaria.android.apps.keyboard;

public abstract class ColumnWidth {
	public abstract int columnWidth(int pos);
}
