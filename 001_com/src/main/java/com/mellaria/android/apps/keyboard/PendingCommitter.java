package com.mellaria.android.apps.keyboard;

import android.content.Context;

/**
 * PendingCommitter.java
 * 
 * Defer input text until a time when it can be committed to the service's
 * current input connection.
 */
final class PendingCommitter extends TranslateDialog {

  // PROPERTIES

  final KeyboardInputMethodService service;
  
  // METHODS
  
  PendingCommitter(KeyboardInputMethodService service, Context context, String id) {
    super(context, id);
    this.service = service;
  }
  
  @Override
  protected final void onTextUpdate(String text) {
    // Commits right away while the input view is shown; otherwise the commit is queued on the
    // service's deferred actions to run later.
    Runnable task = new CommitRunnable(this, text);
    if (service.isInputViewShown()) {
      task.run();
    } else {
      service.deferredActions.add(task);
    }
  }
}
