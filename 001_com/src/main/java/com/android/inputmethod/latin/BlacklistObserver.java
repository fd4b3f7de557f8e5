/*
 * Content observer that hands blacklist database changes to the host through
 * DictionaryService2.access$000, unless the controller's selfChange is set.
 */
package com.android.inputmethod.latin;

import android.database.ContentObserver;

final class BlacklistObserver extends ContentObserver {
  BlacklistObserver(final BlacklistController controller) {
    super(null);
    this.controller = controller;
  }

  @Override
  public final void onChange(final boolean selfChange) {
    if (!this.controller.selfChange) {
      DictionaryService2.access$000(this.controller.host);
    }
  }

  final BlacklistController controller;
}
