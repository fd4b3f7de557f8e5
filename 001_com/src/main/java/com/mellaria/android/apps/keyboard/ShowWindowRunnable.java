/*
 * Orders the steps: show the window and notify the service, apply the theme, restart input with
 * the current connection and editor info, run the callback, then end configuring.
 */
package com.mellaria.android.apps.keyboard;

/** Shows the input window, restarts input, then runs a callback. */
final class ShowWindowRunnable implements Runnable {

  // PROPERTIES

  final KeyboardInputMethodService service;

  final Runnable callback;

  // METHODS

  ShowWindowRunnable(KeyboardInputMethodService service, Runnable callback) {
    this.service = service;
    this.callback = callback;
  }

  @Override
  public final void run() {
    service.showWindow(true);
    service.onWindowShown();
    service.applyTheme();
    service.i.restartInput(service.getCurrentInputConnection(), service.getCurrentInputEditorInfo());
    callback.run();
    // Reached only if the callback returns normally.
    KeyboardInputMethodService.endConfiguring(service);
  }
}
