/*
 * Content observer that passes store changes on to the host through DictionaryService2.access$000,
 * skipping those caused by the controller itself.
 */
package com.android.inputmethod.latin;

import android.database.ContentObserver;

final class TimeObserver extends ContentObserver {
  TimeObserver(final TimeController controller) {
    super(null);
    this.controller = controller;
  }

  @Override
  public final void onChange(final boolean selfChange) {
    if (!this.controller.selfChange) {
      DictionaryService2.access$000(this.controller.host);
    }
  }

  final TimeController controller;
}
