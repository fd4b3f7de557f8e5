package com.mellaria.android.apps.keyboard;

final class CandidateViewListener implements TextListener {
  CandidateViewListener(CustomCandidateView view) {
    this.view = view;
  }

  final CustomCandidateView view;

  @Override
  public final void onSetText(int index, CharSequence text, boolean isWord) {
    view.hidePopup();
    // An external listener takes every selection. Commit and ignore logic runs only when there is
    // none.
    if (view.listener != null) {
      view.listener.onCandidateSelected(text);
    } else {
      // A tapped word is ignored here; non-word text is committed in the select commit mode.
      if (isWord) {
        view.ignoreCandidate(index);
      } else {
        view.inputService.commitWithMode(text, view.inputService.settings.getSelectCommitMode(), index);
      }
    }
  }

  @Override
  public final void onAppendText(int index, CharSequence text, boolean isWord) {
    if (view.listener != null) {
      view.listener.onCandidateSelected(text);
    } else {
      if (isWord) {
        // The word-action setting decides: ignore, blacklist and remove, or ask the user. Any
        // other value does nothing.
        switch (view.inputService.settings.getCandidateWordAction()) {
          case IGNORE:
            view.ignoreCandidate(index);
            break;
          case BLACKLIST:
            view.inputService.getUserDictionary().addToBlacklist(text);
            view.removeCandidate(index);
            break;
          case PROMPT:
            new WordOptionsDialog(view, text, index).show();
            break;
        }
      } else {
        view.inputService.commitWithMode(text, view.inputService.settings.getAppendCommitMode(), index);
      }
    }
    // Marks the popup event handled in every branch, including when the listener took it.
    view.popupView.handled = true;
  }

  @Override
  public final void onReset() {
    // Candidates are reshown only when no popup is open.
    if (!view.isPopupShowing()) {
      view.showCandidates(true);
    }
  }
}
