/*
 * Supplies ColorGrid's palette. Each position maps to one color, shown in a recycled or newly
 * created SwatchView sized from the grid's cellSize and gap. Item IDs equal positions.
 */
package com.mellaria.android.graphics.color;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class SwatchAdapter extends BaseAdapter {
	final ColorGrid grid;

	SwatchAdapter(final ColorGrid grid, final int[] colors) {
		this.grid = grid;
		this.colors = colors;
	}

	@Override
	public final View getView(final int position, final View convert_view, final ViewGroup parent) {
		// A recycled view is cast to SwatchView, so only this adapter's views can be passed back
		// in.
		final View view = convert_view != null ? convert_view : new SwatchView(grid,
				grid.getContext(), grid.cellSize, grid.gap);
		final SwatchView swatch = (SwatchView) view;
		swatch.cell.setFillColor(colorAt(position));
		return view;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final Object getItem(final int position) {
		return colorAt(position);
	}

	@Override
	public final int getCount() {
		return colors.length;
	}

	private int colorAt(final int position) {
		// Full alpha is added because the palette entries are plain RGB. For example, 0x808080
		// becomes 0xFF808080.
		return 0xFF000000 | colors[position];
	}

	private final int[] colors;
}
