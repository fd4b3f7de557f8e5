/*
 * Runnable that opens BlacklistedWordsActivity through KeyboardUtils, using the context of the
 * dictionary picker that owns the menu row.
 */
package com.mellaria.android.apps.keyboard;

final class BlacklistLauncher implements Runnable {
  final EditBlacklistItem item;

  BlacklistLauncher(EditBlacklistItem editBlacklistItem) {
    item = editBlacklistItem;
  }

  @Override
  public final void run() {
    KeyboardUtils.launchActivity(item.owner.context, BlacklistedWordsActivity.class);
  }
}
