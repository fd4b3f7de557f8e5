package com.mellaria.android.apps.keyboard;

/**
 * Row in AddWordDialog; run() adds the dialog's word with its flags.
 */
final class SelectDictionaryItem extends TextMenuItem {
  final AddWordDialog owner;

  SelectDictionaryItem(AddWordDialog owner, String text) {
    super(text);
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.settings.addWord(this.owner.word, this.owner.flags, false);
  }

}
