/*
 * Runnable that calls refreshInput on the service after querying the current connection and editor
 * info; the forceRestart value passed in is kept in a field.
 */
package com.android.inputmethod.latin;

final class InputUpdateTask implements Runnable {
  final LatinIME ime;
  final boolean forceRestart;

  InputUpdateTask(LatinIME ime, boolean forceRestart) {
    this.ime = ime;
    this.forceRestart = forceRestart;
  }

  @Override
  public final void run() {
    LatinIME pluginBR;
    boolean forceRestart;
    pluginBR = ime;
    ime.getCurrentInputConnection();
    ime.getCurrentInputEditorInfo();
    forceRestart = this.forceRestart;
    pluginBR.refreshInput();
  }
}
