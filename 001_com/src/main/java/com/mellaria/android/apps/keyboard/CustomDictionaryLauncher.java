package com.mellaria.android.apps.keyboard;

/**
 * Deferred launch of CustomDictionaryActivity, from the owner dialog's context.
 */
final class CustomDictionaryLauncher implements Runnable {
  final EditCustomDictionaryItem item;

  CustomDictionaryLauncher(EditCustomDictionaryItem editCustomDictionaryItem) {
    item = editCustomDictionaryItem;
  }

  @Override
  public final void run() {
    KeyboardUtils.launchActivity(item.owner.context, CustomDictionaryActivity.class);
  }
}
