package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that lays its items' drawables out as an even grid, shows the pressed cell and reports
 * a tap through onItemSelected. Rows grow in when the grid is first drawn: row r animates from
 * getStartOffset(r) to getEndOffset(r) + 1 steps, each column and row delayed by its weight.
 */
public class IconGrid extends View
{
	/** Length of one step of the grow-in animation, in milliseconds. */
	private static final int STEP_MS = 150;

	private final List<GridItem> items = new ArrayList<GridItem>();
	private final Rect cell = new Rect();
	private final Paint pressedPaint = new Paint();
	private GridItem pressedItem;
	private long startTime;

	public IconGrid(Context context)
	{
		super(context);
		pressedPaint.setColor(0x6080C0FF);
	}

	public final void setItems(List items)
	{
		this.items.clear();
		this.items.addAll(items);
		startTime = 0;
		requestLayout();
		invalidate();
	}

	public final List<GridItem> getItems()
	{
		return items;
	}

	/** Columns of the grid; by default as many as keep the cells about square in the view. */
	protected int getColumnCount()
	{
		final int count = Math.max(1, items.size());
		final int width = getWidth() - getPaddingLeft() - getPaddingRight();
		final int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0)
			return (int)Math.ceil(Math.sqrt(count));
		return Math.max(1, Math.min(count, (int)Math.round(Math.sqrt(count * (double)width / height))));
	}

	protected int getRowCount()
	{
		final int columns = getColumnCount();
		return Math.max(1, (items.size() + columns - 1) / columns);
	}

	/** First animation step of the given row. */
	protected float getStartOffset(int row)
	{
		return 0;
	}

	/** Last animation step of the given row. */
	protected float getEndOffset(int row)
	{
		return 0;
	}

	/** Delay of the given column, in animation steps. */
	protected float getColumnWeight(int column)
	{
		return 0;
	}

	/** Delay of the given row, in animation steps. */
	protected float getRowWeight(int row)
	{
		return 0;
	}

	protected void onItemSelected(GridItem item)
	{
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Wraps to the items' intrinsic sizes, two cells' worth of padding around each.
		int itemWidth = 0, itemHeight = 0;
		for (GridItem item : items)
		{
			itemWidth = Math.max(itemWidth, item.drawable.getIntrinsicWidth());
			itemHeight = Math.max(itemHeight, item.drawable.getIntrinsicHeight());
		}
		final int columns = (int)Math.ceil(Math.sqrt(Math.max(1, items.size())));
		final int rows = Math.max(1, (items.size() + columns - 1) / columns);
		setMeasuredDimension(
			resolveSize(columns * itemWidth * 2 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
			resolveSize(rows * itemHeight * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	private void getCellBounds(int index, Rect bounds)
	{
		final int columns = getColumnCount();
		final int rows = getRowCount();
		final int width = getWidth() - getPaddingLeft() - getPaddingRight();
		final int height = getHeight() - getPaddingTop() - getPaddingBottom();
		final int column = index % columns;
		final int row = index / columns;
		bounds.set(getPaddingLeft() + width * column / columns, getPaddingTop() + height * row / rows,
			getPaddingLeft() + width * (column + 1) / columns, getPaddingTop() + height * (row + 1) / rows);
	}

	private int getItemIndexAt(int x, int y)
	{
		for (int i = 0; i < items.size(); i++)
		{
			getCellBounds(i, cell);
			if (cell.contains(x, y))
				return i;
		}
		return -1;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		final long now = SystemClock.uptimeMillis();
		if (startTime == 0)
			startTime = now;
		final float step = (now - startTime) / (float)STEP_MS;
		final int columns = getColumnCount();
		boolean animating = false;

		for (int i = 0; i < items.size(); i++)
		{
			final GridItem item = items.get(i);
			final int row = i / columns;
			final float start = getStartOffset(row) + getRowWeight(row) + getColumnWeight(i % columns);
			final float length = getEndOffset(row) + 1 - getStartOffset(row);
			final float progress = Math.max(0, Math.min(1, (step - start) / length));
			if (progress < 1)
				animating = true;
			if (progress <= 0)
				continue;

			getCellBounds(i, cell);
			if (item == pressedItem)
				canvas.drawRect(cell, pressedPaint);
			item.pressed = (item == pressedItem);
			item.updateColor();
			final int w = Math.min(cell.width(), item.drawable.getIntrinsicWidth() > 0 ? item.drawable.getIntrinsicWidth() : cell.width());
			final int h = Math.min(cell.height(), item.drawable.getIntrinsicHeight() > 0 ? item.drawable.getIntrinsicHeight() : cell.height());
			item.drawable.setBounds(cell.centerX() - w / 2, cell.centerY() - h / 2, cell.centerX() + w / 2, cell.centerY() + h / 2);
			item.drawable.setAlpha(Math.round(255 * progress));
			canvas.save();
			canvas.scale(progress, progress, cell.centerX(), cell.centerY());
			item.drawable.draw(canvas);
			canvas.restore();
		}

		if (animating)
			postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		final int index = getItemIndexAt((int)event.getX(), (int)event.getY());
		final GridItem item = (index >= 0 ? items.get(index) : null);

		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (item != pressedItem)
			{
				pressedItem = item;
				invalidate();
			}
			return true;

		case MotionEvent.ACTION_UP:
			pressedItem = null;
			invalidate();
			if (item != null)
				onItemSelected(item);
			return true;

		case MotionEvent.ACTION_CANCEL:
			pressedItem = null;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
