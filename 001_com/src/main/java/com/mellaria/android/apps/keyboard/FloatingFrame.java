/*
 * A frame layout that, once attached to a window, rewrites its window-manager params to turn off
 * window animations and draw at 0.75 alpha, then pushes them to the service's window manager.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/** Sets floating window params. */
final class FloatingFrame extends FrameLayout {

  final KeyboardInputMethodService service;
  
  FloatingFrame(KeyboardInputMethodService service, Context context) {
    super(context);
    this.service = service;
  }

  @Override
  protected final void onAttachedToWindow() {
    super.onAttachedToWindow();
    
    // adjust window manager attributes
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    // Only window-manager params carry these fields, so any other params type is left untouched.
    if (layoutParams instanceof WindowManager.LayoutParams) {
      WindowManager.LayoutParams wmLayoutParams = 
          (WindowManager.LayoutParams) layoutParams;

      // update params
      wmLayoutParams.windowAnimations = 0;
      wmLayoutParams.alpha = 0.75f;
      
      // update applies changes to window manager
      WindowManager wm = 
          (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
      // Any exception from the update is swallowed, so attaching never fails because of it.
      try {
        wm.updateViewLayout(this, wmLayoutParams);
      } catch (Exception ex) {
      }
    }    
  }
};
