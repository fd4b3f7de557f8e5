package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Non-drawing view added as its own attached window. It forwards key, touch and trackball events
 * to the container.
 */
final class CandidateWindowView
extends View
{
    final CustomCandidateView view;
    
    final WindowManager windowManager;

    final WindowManager.LayoutParams layoutParams;
    
    // Window flags while active and the candidates are not showing (FLAG_NOT_FOCUSABLE).
    final int paddingTop = 8;
    
    // FLAG_ALT_FOCUSABLE_IM | FLAG_LAYOUT_NO_LIMITS
    final int flagsShown = 0x00020200;
    
    /**
     * While hidden, the window stays added but takes neither focus nor touches.
     */
    final int flagsHidden = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    
    CandidateWindowView(CustomCandidateView view, Context context)
    {
        super(context);
        this.view = view;
        
        setWillNotDraw(true);
        
        windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }
    
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent)
    {
        return view.container.dispatchKeyEvent(keyEvent);
    }
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent)
    {
        return view.container.dispatchTouchEvent(motionEvent);
    }
    
    @Override
    public final boolean dispatchTrackballEvent(MotionEvent motionEvent)
    {
        return view.container.dispatchTrackballEvent(motionEvent);
    }

    final void updateLayout()
    {
        int newFlags;
        
        // No window update is made at all while the strip is being dragged.
        if (view.popupView.scrollActive)
        {
            return;
        }
        
        boolean registered = getParent() != null;
        boolean active = view.isActive();
        
        if ((!registered) && (!active))
        {
            // View is being updated with hidden state while it's not added anyways.
            // We can safely ignore this. 
            return;
        }
        
        if (active)
        {
            if (!registered)
            {
                // The attached-dialog type needs the input method window's token, which is set
                // only before the first add.
                layoutParams.token = view.inputService.getWindow().getWindow().getDecorView().getWindowToken();
            }
            
            newFlags = view.showing ? flagsShown : paddingTop;
            if ((layoutParams.flags == newFlags)
                && (layoutParams.y == view.windowX)
                && (layoutParams.height == view.windowY))
            {
        		// View is being updated with visible state, but everything
                // is already up to date. There's no need to dispatch an update event to the 
                // system.
                return;
            }
            
            layoutParams.y = view.windowX;
            // The window's y and height come from windowX and windowY.
            layoutParams.height = view.windowY;
        }
        else
        {
            newFlags = flagsHidden;
            
            if (layoutParams.flags == newFlags)
            {
        		// View is being updated with hidden state, but it's already hidden.
                // There's no need to dispatch an update event to the system.
                return;
            }
        }
        
        // Flags are written only after the no-change checks, so those checks compare against the
        // last values sent.
        layoutParams.flags = newFlags;
        
		// Once added, the window is never removed here; hiding only swaps the flags.
		if (registered)
		{
		    windowManager.updateViewLayout(this, layoutParams);
		}
		else
		{
		    windowManager.addView(this, layoutParams);
		}
    }
}
