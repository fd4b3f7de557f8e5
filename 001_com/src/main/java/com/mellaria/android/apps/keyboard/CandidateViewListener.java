/*
 * Routes picks made in the candidate strip's popup to CustomCandidateView and its input service.
 * When view.listener is set, both kinds of pick only hand the chosen text to it. Otherwise known
 * words and unknown words take separate paths, chosen by the press or the long-press settings.
 * onReset shows the candidates again when no popup is open.
 */
package com.mellaria.android.apps.keyboard;

final class CandidateViewListener implements TextListener {
  CandidateViewListener(CustomCandidateView view) {
    this.view = view;
  }

  final CustomCandidateView view;

  @Override
  public final void onSetText(int index, CharSequence text, boolean isWord) {
    // The popup is hidden before anything else, so it closes even when a listener takes the pick.
    view.hidePopup();
    if (view.listener != null) {
      view.listener.onSuggestionChosen(text);
    } else {
      if (isWord) {
        CustomCandidateView.access$100(view, index);
      } else {
        view.inputService.handleUnknownWord(text, view.inputService.settings.getPressUnknownWordAction(), index);
      }
    }
  }

  @Override
  public final void onAppendText(int index, CharSequence text, boolean isWord) {
    if (view.listener != null) {
      view.listener.onSuggestionChosen(text);
    } else {
      if (isWord) {
        // On a long press, a known word follows the long-press setting. IGNORE makes the same
        // access$100 call as onSetText, BLACKLIST reports the rejection and drops the candidate at
        // index, and PROMPT asks the user through WordOptionsDialog.
        switch (view.inputService.settings.getLongPressKnownWordAction()) {
          case IGNORE:
            CustomCandidateView.access$100(view, index);
            break;
          case BLACKLIST:
            view.inputService.h().onWordRejected(text);
            view.removeCandidate(index);
            break;
          case PROMPT:
            new WordOptionsDialog(view, text, index).show();
            break;
        }
      } else {
        view.inputService.handleUnknownWord(text, view.inputService.settings.getLongPressUnknownWordAction(), index);
      }
    }
    // Ends the strip's gesture in every branch, including when the listener took it, so no drag
    // follows the long press.
    view.popupView.gestureConsumed = true;
  }

  @Override
  public final void onReset() {
    if (!view.isPopupShowing()) {
      view.showCandidates(true);
    }
  }
}
