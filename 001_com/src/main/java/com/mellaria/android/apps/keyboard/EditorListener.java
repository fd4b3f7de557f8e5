package com.mellaria.android.apps.keyboard;

/**
 * Updates the extract editor's scroll arrows when the "editor_show_arrows" setting changes.
 */
final class EditorListener implements ItemChosenListener {
  final CustomExtractEditText editor;

  EditorListener(CustomExtractEditText editor, byte unused) {
    this.editor = editor;
  }

  @Override
  public final void onItemChosen(AppSettings settings, String key) {
    if (key.equals("editor_show_arrows")) {
      CustomExtractEditText.access$000(editor, settings);
    }
  }
}
