/*
 * Posted with a delay by SelectionHandles.scheduleHide; when it runs, both handles are hidden.
 */
package com.mellaria.android.apps.keyboard;

final class HideHandlesRunnable implements Runnable {
  final SelectionHandles owner;

  HideHandlesRunnable(final SelectionHandles owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.startHandle.hide();
    owner.endHandle.hide();
  }
}
