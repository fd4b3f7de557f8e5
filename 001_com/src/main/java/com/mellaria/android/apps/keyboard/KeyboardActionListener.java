package com.mellaria.android.apps.keyboard;

import android.view.KeyEvent;
import com.android.inputmethod.latin.ComposingWord;

/** Receive notifications from the onscreen keyboard */
final class KeyboardActionListener implements KeyActionListener {

  final KeyboardInputMethodService service;

  KeyboardActionListener(KeyboardInputMethodService service) {
    this.service = service;
  }

  /**
   * Press, release, key and text events are ignored here; only onWord does any work.
   */
  @Override
  public final void onPress(int primaryCode) {
  }

  @Override
  public final void onRelease(int primaryCode) {
  }

  @Override
  public final void onKey(int primaryCode, int[] keyCodes) {
  }

  @Override
  public final void onText(CharSequence text) {
  }

  @Override
  public final void onWord(int word, final ComposingWord cw) {
    // map extended words to arrow keys
    int keyCode = 0;
    // Only codes -123 to -126 map to arrow keys; any other code leaves keyCode at 0 and the call
    // does nothing.
    switch (word) {
      case -126:
        keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        break;
      case -125:
        keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        break;
      case -124:
        keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
        break;
      case -123:
        keyCode = KeyEvent.KEYCODE_DPAD_UP;
        break;
    }

    if (keyCode != 0) {
      // if the user is trying to navigate the candidate list, forward the
      // keypress to the candidate view so the list can update
      if (service.candidateView != null && service.candidateView.isActive() &&
          (service.candidateView.handler.selection != null || service.settings.isSuggestionsAllowDpad())) {
        
        // send keystroke to candidate view for processing and stop if it
        // handled the key
        boolean autoClose = service.candidateView.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN,
            keyCode));
        // The up event is always sent after the down, so the candidate view sees a whole press
        // whatever the down returned.
        service.candidateView.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP,
            keyCode));
        
        // When onKeyDown returned true the key is done; otherwise it falls through to move the
        // cursor or be sent as a key code.
        if (autoClose) {
          return;
        }
      }
      
      // Left and right move the cursor directly; up and down go out as key codes.
      switch (keyCode) {
        // move the cursor
        case KeyEvent.KEYCODE_DPAD_LEFT:
          service.moveCursorLeft();
          break;

        case KeyEvent.KEYCODE_DPAD_RIGHT:
          service.moveCursorRight();
          break;

        // pass other keypresses to the key event system to be processed
        default:
        {
          // even if this is a navigation keypress, the candidate view may be
          // unable to process it. pass through the keystroke so it can be
          // handled.
          service.g(keyCode);
        }
          break;
      }
    }
  }

  @Override
  public final void onCancel() {
  }

  @Override
  public final void swipeRight() {
  }

  @Override
  public final void swipeLeft() {
  }

  @Override
  public final void swipeDown() {
  }

  @Override
  public final void swipeUp() {
  }

}
