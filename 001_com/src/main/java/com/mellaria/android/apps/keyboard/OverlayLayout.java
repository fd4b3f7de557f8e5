/*
 * Full-window container for an overlay that centres the content view over a translucent black
 * backdrop. It blocks touches while the overlay is dismissing. When the overlay allows dismissal,
 * the key with code 4 or a touch down outside the content dismisses it.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class OverlayLayout extends RelativeLayout
{
	final int touchSlop;
	final OverlayPanel overlay;
	final View content;

	OverlayLayout(OverlayPanel overlay, Context paramContext, View paramView, RelativeLayout.LayoutParams paramLayoutParams, float paramFloat)
	{
		super(paramContext);
		this.overlay = overlay;
		this.content = paramView;
		Resources localResources = getResources();
		DisplayMetrics localDisplayMetrics = localResources.getDisplayMetrics();
		// Touches within this margin of the content still count as inside; at density 2 the margin
		// is 20 px.
		this.touchSlop = Math.round(10.0F * localDisplayMetrics.density);
		setGravity(Gravity.CENTER);
		addView(paramView, paramLayoutParams);
		// The factor sets only the alpha byte of an otherwise black colour; 0.5 gives
		// round(127.5)=128, so 0x80000000.
		int alpha = Math.round(255.0F * paramFloat) << 24;
		setBackgroundColor(alpha);
	}

	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
	{
		return ((OverlayPanel)this.overlay).dismissState != DismissState.NOT_DISMISSING ? true : super.onInterceptTouchEvent(paramMotionEvent);
	}

	public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
	{
		switch (paramKeyEvent.getKeyCode())
		{
		// If the overlay is not dismissable, this case falls through to the default handling.
		case 4:
			if (this.overlay.isDismissable())
			{
				this.overlay.dismiss();
				return true;
			}
		default:
			return super.dispatchKeyEvent(paramKeyEvent);
		}
	}

	// A touch down outside the content (plus slop) dismisses the overlay
	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		boolean touchChildren = true;
		switch (paramMotionEvent.getAction())
		{
		case 0:
			if (this.overlay.isDismissable())
			{
				int x = (int)paramMotionEvent.getX();
				int y = (int)paramMotionEvent.getY();
				// The slop widens the content bounds on every side; the right and bottom limits
				// are exclusive.
				boolean outsideX = (x < this.content.getLeft() - this.touchSlop ) || (x >= content.getRight() + this.touchSlop);
				boolean outsideY = (y < this.content.getTop() - this.touchSlop) || (y >= content.getBottom() + this.touchSlop);
				if (outsideX || outsideY)
				{
					this.overlay.dismiss();
					touchChildren = true;
					break;
				}
			}
		// Taps inside the content, undismissable overlays and other actions reach here through
		// fall-through and get RelativeLayout's handling.
		default:
			touchChildren = super.onTouchEvent(paramMotionEvent);
		}

		return touchChildren;
	}

}
