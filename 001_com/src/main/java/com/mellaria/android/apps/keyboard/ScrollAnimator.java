/*
 * Animates the view's vertical scroll one page at a time with a decelerating Scroller over 150 ms,
 * reposting itself on the view each frame until the scroll finishes.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;

final class ScrollAnimator
implements Runnable
{
    private final Scroller scroller;
    
    private final CustomExtractEditText view;
    
    private boolean scrolling;
    
    ScrollAnimator(CustomExtractEditText view)
    {
        this.view = view;
        Context context = view.getContext();
        scroller = new Scroller(
            context,
            AnimationUtils.loadInterpolator(
                context, android.R.anim.decelerate_interpolator));
    }
    
    final void scrollUpAnimated()
    {
        stop();
        
        int h = view.getHeight();
        // Moves scrollY forward by at most one view height, limited to what the scroll range
        // leaves: height 200, range 900 and scrollY 600 give min(100, 200) = 100.
        int diff = Math.min(view.getScrollRange() - h - view.getScrollY(), h);
        
        scroller.startScroll(0, view.getScrollY(), 0, diff, 150);
        
        scrolling = true;
        view.post(this);
    }

    final void scrollDownAnimated()
    {
        stop();
        
        int h = view.getHeight();
        // Moves scrollY back toward 0 by at most one height: scrollY 150 with height 200 gives
        // -150.
        int diff = -Math.min(view.getScrollY(), h);
        
        scroller.startScroll(0, view.getScrollY(), 0, diff, 150);
        
        scrolling = true;
        view.post(this);
    }
    
    final void stop()
    {
        // Aborting jumps the scroller to its end, and advance applies that final position before
        // the callback is removed.
        if (scrolling)
        {
            scroller.abortAnimation();
            advance();
            scroller.forceFinished(true);
        }
        
        view.removeCallbacks(this);
        scrolling = false;
    }

    public final void run()
    {
        if (advance())
        {
            view.post(this);
        }
        else
        {
            stop();
        }
    }

    /**
     * Returns whether the scroller is still running after applying its current Y.
     */
    private boolean advance()
    {
        boolean ongoing = scroller.computeScrollOffset();
        view.scrollTo(view.getScrollX(), scroller.getCurrY());
        return ongoing;
    }
}
