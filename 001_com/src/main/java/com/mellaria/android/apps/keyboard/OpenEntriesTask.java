/*
 * Menu item that launches ClipboardEntriesActivity using the context of the owning EntriesDialog.
 */
package com.mellaria.android.apps.keyboard;

final class OpenEntriesTask extends TextMenuItem {
  OpenEntriesTask(EntriesDialog dialog, String desc) {
    super(desc);
    this.owner = dialog;
  }

  final EntriesDialog owner;

  @Override
  public final void run() {
    KeyboardUtils.launchActivity(owner.context, ClipboardEntriesActivity.class);
  }
}
