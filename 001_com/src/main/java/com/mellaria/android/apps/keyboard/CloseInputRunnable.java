/*
 * Closes input by notifying the keyboard view that it is closing, if a view exists, then hiding
 * the keyboard.
 */
package com.mellaria.android.apps.keyboard;

/** Runnable to close the input. */
final class CloseInputRunnable implements Runnable {

  // PROPERTIES
  
  final KeyboardInputMethodService service;
  
  // METHODS
  
  CloseInputRunnable(KeyboardInputMethodService service) {
    this.service = service;
  }
  
  @Override
  public final void run() {
    if (service.keyboardView != null) {
      service.keyboardView.closing();
    }
    service.hideKeyboard();
  }
}
