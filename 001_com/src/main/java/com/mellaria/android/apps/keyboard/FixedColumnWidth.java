/*
 * Column width source that returns the same width for every column index.
 */
package com.mellaria.android.apps.keyboard;

public final class FixedColumnWidth extends ColumnWidth {
	final int width;

	public FixedColumnWidth(int width) {
		this.width = width;
	}

	@Override
	public final int columnWidth(int pos) {
		return width;
	}
}
