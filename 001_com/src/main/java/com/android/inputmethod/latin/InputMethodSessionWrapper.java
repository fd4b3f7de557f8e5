/*
 * Session implementation bound to a LatinIME instance that passes extracted-text and selection
 * updates unchanged to the framework's default session.
 */
package com.android.inputmethod.latin;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.ExtractedText;

public final class InputMethodSessionWrapper extends InputMethodService.InputMethodSessionImpl {
  final LatinIME ime;

  public InputMethodSessionWrapper(LatinIME ime) {
      // The qualified super call is required because the base is an inner class of
      // InputMethodService and needs an enclosing service instance.
      ime.super();
      this.ime = ime;
  }

  @Override
  public final void updateExtractedText(int token, ExtractedText text) {
      super.updateExtractedText(token, text);
  }

  @Override
  public final void updateSelection(int oldSelStart, int oldSelEnd,
          int newSelStart, int newSelEnd,
          int candidatesStart, int candidatesEnd) {
      super.updateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
              candidatesStart, candidatesEnd);
  }
}
