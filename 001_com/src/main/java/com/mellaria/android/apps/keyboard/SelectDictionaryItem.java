package com.mellaria.android.apps.keyboard;

/**
 * Row in AddWordDialog; run() commits the dialog's word as typed and adds it to the dictionary.
 */
final class SelectDictionaryItem extends TextMenuItem {
  final AddWordDialog owner;

  SelectDictionaryItem(AddWordDialog owner, String text) {
    super(text);
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.keyboardService.commitTextCapitalized(this.owner.word, this.owner.flags, false);
  }

}
