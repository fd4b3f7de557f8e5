/*
 * Runs service work on the handler's thread, chosen by message code: suggestion updates, starting
 * the tutorial, dismissing a gesture and setting up the input view.
 */
package com.android.inputmethod.latin;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
  static final private int MSG_UPDATE_SUGGESTIONS = 0;
  static final private int MSG_START_TUTORIAL = 1;
  static final private int MSG_DISMISS_GESTURE = 2;
  static final private int MSG_SET_INPUT_VIEW = 3;
  final LatinIME ime;

  MessageHandler(LatinIME ime) {
    super();
    this.ime = ime;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
    case MSG_UPDATE_SUGGESTIONS:
      CandidateUpdater updater = LatinIME.getCandidateUpdater(this.ime);
      // The message object is compared by identity with Boolean.TRUE; any other object, null
      // included, counts as false.
      boolean composingChanged = message.obj == Boolean.TRUE;
      updater.shouldUpdateComposing = composingChanged;
      updater.updateCandidates();
      break;
    case MSG_START_TUTORIAL:
      // A tutorial that already exists ends the retry loop.
      if (this.ime.tutorial != null) {
        return;
      }
      // Retry until the input view is on screen
      if (!this.ime.inputView.isShown()) {
        // Code 1 is this same message, so the handler polls every 100 ms until the input view is
        // shown.
        sendMessageDelayed(obtainMessage(1), 100L);
        return;
      }
      this.ime.tutorial = new Tutorial(this.ime, this.ime.inputView);
      this.ime.tutorial.start();
      return;
    case MSG_DISMISS_GESTURE:
      this.ime.dismissGesture();
      return;
    case MSG_SET_INPUT_VIEW:
      this.ime.setupInputView();
      return;
    }
  }

}
