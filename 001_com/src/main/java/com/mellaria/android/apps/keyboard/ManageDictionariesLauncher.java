/*
 * Runnable that opens ManageDictionariesActivity through KeyboardUtils.launchActivity, using the
 * context of the dictionary picker that owns the menu row.
 */
package com.mellaria.android.apps.keyboard;

import com.mellaria.android.apps.keyboard.dictionaries.ManageDictionariesActivity;

final class ManageDictionariesLauncher implements Runnable {
  final ManageDictionariesItem item;

  ManageDictionariesLauncher(ManageDictionariesItem manageDictionariesItem) {
    item = manageDictionariesItem;
  }

  @Override
  public final void run() {
    KeyboardUtils.launchActivity(item.owner.context, ManageDictionariesActivity.class);
  }
}
