/*
 * Runnable that opens WordReplacementsActivity through KeyboardUtils, using the context of the
 * dictionary picker that owns the menu row.
 */
package com.mellaria.android.apps.keyboard;

final class WordReplacementsLauncher implements Runnable {
  final EditReplacementsItem item;

  WordReplacementsLauncher(EditReplacementsItem editReplacementsItem) {
    item = editReplacementsItem;
  }

  @Override
  public final void run() {
    KeyboardUtils.launchActivity(item.owner.context, WordReplacementsActivity.class);
  }
}
