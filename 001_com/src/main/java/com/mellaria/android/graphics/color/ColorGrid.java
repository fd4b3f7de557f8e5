package com.mellaria.android.graphics.color;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Extension of {@link GridView} showing a fixed palette of color swatches, eight per row. While
 * touched, the cell under the pointer is selected; on release that cell is clicked.
 */
public class ColorGrid extends GridView {

	/**
	 * Creates a new color grid.
	 * @param context the context to which this view is attached.
	 * @param attrs a collection of attributes, may be <code>null</code>.
	 */
	public ColorGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Each cell is 26dp with a 3dp gap on every side, so a row or column is 32dp; at density 2
		// that is 52 + 2*6 = 64 px.
		final float density = getResources().getDisplayMetrics().density;
		cellSize = Math.round(26 * density);
		gap = Math.round(3 * density);
		columnWidth = rowHeight = cellSize + gap * 2;
		
		// 48 RGB colors, which fill 8 columns by 6 rows, matching onMeasure. The adapter adds full
		// alpha.
		adapter = new SwatchAdapter(this, new int[] {
			0xFF8080, 0xFFFF80, 0x80FF80, 0x00FF80, 0x80FFFF, 0x0080FF,
			0xFF80C0, 0xFF80FF, 0xFF0000, 0xFFFF00, 0x80FF00, 0x00FF40,
			0x00FFFF, 0x0080C0, 0x8080C0, 0xFF00FF, 0x804040, 0xFF8040,
			0x00FF00, 0x008080, 0x004080, 0x8080FF, 0x800040, 0xFF0080,
			0x800000, 0xFF8000, 0x008000, 0x008040, 0x0000FF, 0x0000A0,
			0x800080, 0x8000FF, 0x400000, 0x804000, 0x004000, 0x004040,
			0x000080, 0x000040, 0x400040, 0x400080, 0x000000, 0x808000,
			0x808040, 0x808080, 0x408080, 0xC0C0C0, 0x400040, 0xFFFFFF
		});

		// Apply the adapter
		setAdapter(adapter);

		// Set number of columns
		setNumColumns(8);

		// Set padding, column spacing and row spacing to remove spaces between
		// cells
		setPadding(0, 0, 0, 0);
		setHorizontalSpacing(0);
		setVerticalSpacing(0);
	}

	@Override
	public boolean isInTouchMode() {
		// Always reports non-touch mode, so the selection set while touching is shown instead of
		// being suppressed as in touch mode.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			requestFocus();
			selectCellAt(e);
			break;
		case MotionEvent.ACTION_MOVE:
			selectCellAt(e);
			break;
		case MotionEvent.ACTION_UP:
			selectCellAt(e);
			// Clicks the cell under the release point, if any; the selection is cleared either
			// way.
			int position = getSelectedItemPosition();
			if (position >= 0) {
				ListAdapter listAdapter = getAdapter();
				performItemClick(listAdapter.getView(position,
						null /* scrap view */, this), position, listAdapter
						.getItemId(position));
			}
			setSelection(INVALID_POSITION);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			setSelection(INVALID_POSITION);
			break;
		}
		// Consumes every event, so GridView's own scrolling and click handling never run.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Caps the grid at 8 columns by 6 rows of cells.
		int w = MeasureSpec.makeMeasureSpec(columnWidth * 8,
				MeasureSpec.AT_MOST);
		int h = MeasureSpec.makeMeasureSpec(rowHeight * 6, MeasureSpec.AT_MOST);
		super.onMeasure(w, h);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) requestLayout();
	}

	private void selectCellAt(MotionEvent e) {
		final int padL = getPaddingLeft();
		final int padR = getPaddingRight();
		final int x = (int) e.getX() - padL;

		int position = INVALID_POSITION;

		if (x >= 0 && x < getWidth() - (padL + padR)) {
			final int padT = getPaddingTop();
			final int padB = getPaddingBottom();
			final int y = (int) e.getY() - padT;

			if (y >= 0 && y < getHeight() - (padT + padB)) {
				// Coordinates are taken after padding; with 64 px cells, x=70 and y=40 give 1 +
				// 8*0 = position 1.
				position = x / columnWidth + 8 * (y / rowHeight);
			}
		}

		setSelection(position);
	}

	int columnWidth, rowHeight;
	int cellSize, gap;
	private BaseAdapter adapter;
}
