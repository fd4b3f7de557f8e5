package com.mellaria.android.apps.keyboard;

import android.view.inputmethod.InputConnection;

/**
 * Types the first character of a chosen sequence and hands its candidate
 * state to the candidate view.
 */
final class SequenceInputHandler extends SuggestionListener {

  final KeyboardInputMethodService service;
  
  final CandidateState handler;
  
  SequenceInputHandler(KeyboardInputMethodService service, CandidateState handler) {
    this.service = service;
    this.handler = handler;
  }
  
  /**
   * Commits a keystroke to the service's current input connection.
   */
  @Override
  final void onSuggestionChosen(CharSequence text) {
    // group the edit in a batch
    InputConnection connection = service.getCurrentInputConnection();
    // With no connection the character is still handled, just without batching.
    if (connection != null) {
      connection.beginBatchEdit();
    }
    
    // handle the first character
    char primaryChar = text.charAt(0);
    service.e(primaryChar);
    if (connection != null) {
      connection.endBatchEdit();
    }
    
    // word characters start a word selection
    if (KeyboardUtils.isWordChar(service, primaryChar)) {
      KeyboardInputMethodService.learnWordIfShowing(service);
    }
  }

  @Override
  final void onDismiss() {
    service.candidateView.restoreState(handler);
  }
};
