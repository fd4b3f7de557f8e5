/*
 * Grid cell showing a ColorSwatchDrawable2 of the cell size, padded by the gap on each side, and
 * always sized to the grid's cell dimensions.
 */
package com.mellaria.android.graphics.color;

import android.content.Context;
import android.widget.ImageView;

final class SwatchView extends ImageView {
	final ColorGrid grid;
	final ColorSwatchDrawable2 cell;

	SwatchView(final ColorGrid grid, final Context context, final int size, final int gap) {
		super(context);
		this.grid = grid;
		cell = new ColorSwatchDrawable2(context, size);
		setImageDrawable(cell);
		setPadding(gap, gap, gap, gap);
	}

	@Override
	protected final void onMeasure(final int width_measure_spec, final int height_measure_spec) {
		super.onMeasure(width_measure_spec, height_measure_spec);
		// Replaces whatever the superclass measured, so each cell is cellSize plus twice the gap
		// in both directions, which matches ColorGrid's touch arithmetic.
		setMeasuredDimension(grid.columnWidth, grid.rowHeight);
	}
}
