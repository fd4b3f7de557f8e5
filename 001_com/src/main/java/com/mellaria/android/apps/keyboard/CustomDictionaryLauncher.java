package com.mellaria.android.apps.keyboard;

/**
 * Deferred launch of CustomDictionaryActivity, passing the owner dialog's settings object.
 */
final class CustomDictionaryLauncher implements Runnable {
  final EditCustomDictionaryItem item;

  CustomDictionaryLauncher(EditCustomDictionaryItem editCustomDictionaryItem) {
    item = editCustomDictionaryItem;
  }

  @Override
  public final void run() {
    KeyboardUtils.launchActivity(item.owner.settings, CustomDictionaryActivity.class);
  }
}
