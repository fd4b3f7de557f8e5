/*
 * Callback contract for an overlay being shown, hidden and destroyed.
 */
package com.mellaria.android.apps.keyboard;

public abstract interface OverlayListener
{
  public abstract void onShow();

  public abstract void onHide();

  public abstract void onDestroy();
}
