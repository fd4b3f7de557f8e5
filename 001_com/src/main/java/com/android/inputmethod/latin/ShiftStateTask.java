/*
 * Runnable that cycles shift on a letter keyboard from off to shifted, then to caps lock, then
 * back to off. Outside letters it toggles shifted symbols. In both cases it then notifies the
 * service.
 */
package com.android.inputmethod.latin;

final class ShiftStateTask implements Runnable {
  final LatinIME ime;
  final boolean isLongPress;

  ShiftStateTask(LatinIME ime) {
    this.ime = ime;
    // Always false here, so only capsLock can force the reset branch.
    this.isLongPress = false;
  }

  @Override
  public final void run() {
    // A pending message 2, which MessageHandler treats as gesture dismissal, is dropped first.
    this.ime.handler.removeMessages(2);
    KeyboardSwitcher switcher = ime.keyboardSwitcher;
    LatinKeyboardView keyboardView = switcher.keyboardView;
    if (switcher.isAlphabetMode()) {
      if (ime.capsLock || this.isLongPress) {
        ime.capsLock = false;
        switcher.setKeyboardShifted(false);
      } else {
        if (keyboardView != null) {
          if (keyboardView.isShifted()) {
            ime.capsLock = true;
            switcher.setShiftLocked(true);
          } else {
            switcher.setKeyboardShifted(true);
          }
        }
      }
    } else {
      switcher.toggleSymbolsShift();
    }
    this.ime.onShiftStateChanged();
  }
}
