/*
 * Content observer that reloads every replacement on a provider change, unless the controller's
 * selfChange is set.
 */
package com.android.inputmethod.latin;

import android.database.ContentObserver;

final class ReplacementObserver extends ContentObserver {
  ReplacementObserver(final ReplacementController controller) {
    super(null);
    this.controller = controller;
  }

  @Override
  public final void onChange(final boolean selfChange) {
    if (!this.controller.selfChange) {
      this.controller.reloadReplacements();
    }
  }

  final ReplacementController controller;
}
