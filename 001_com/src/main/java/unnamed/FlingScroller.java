package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A scroller along one axis, with no bounds: positions may run past either end, for strips that
 * wrap around.
 */
public class FlingScroller
{
	private final Scroller scroller;

	public FlingScroller(Context context, Interpolator interpolator)
	{
		scroller = new Scroller(context, interpolator);
	}

	public final void startScroll(int start, int delta, int durationMs)
	{
		scroller.startScroll(start, 0, delta, 0, durationMs);
	}

	/** Flings from start at the given velocity in pixels per second; the third value is unused. */
	public final void fling(int start, int velocity, int unused)
	{
		scroller.fling(start, 0, velocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
	}

	/** Stops where the scroll is now. */
	public final void abortAnimation()
	{
		scroller.forceFinished(true);
	}

	/** Ends the scroll, leaving the position at its final value. */
	public final void finish()
	{
		scroller.abortAnimation();
	}

	/** Advances the position; false once the scroll has ended. */
	public final boolean computeOffset()
	{
		return scroller.computeScrollOffset();
	}

	public final int getCurrX()
	{
		return scroller.getCurrX();
	}
}
