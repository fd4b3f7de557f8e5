package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One cell of an IconGrid: its drawable and whether it is pressed.
 */
public class GridItem
{
	private static final int[] PRESSED_STATE = { android.R.attr.state_pressed };
	private static final int[] NORMAL_STATE = {};

	protected final IconGrid grid;
	protected final Drawable drawable;
	boolean pressed;

	public GridItem(IconGrid grid, Drawable drawable)
	{
		this.grid = grid;
		this.drawable = drawable;
	}

	/** Called before the cell is drawn: gives the drawable the cell's pressed state. */
	protected void updateColor()
	{
		drawable.setState(pressed ? PRESSED_STATE : NORMAL_STATE);
	}
}
