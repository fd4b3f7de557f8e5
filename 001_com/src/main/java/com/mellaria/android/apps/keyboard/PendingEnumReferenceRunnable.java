package com.mellaria.android.apps.keyboard;

import unnamed.EnumAttribute;

/**
 * Applies an enum reference that arrived while the theme activity had no editor yet.
 */
final class PendingEnumReferenceRunnable implements Runnable {
  final EditThemeActivity activity;
  final EnumAttribute enumProperty;
  final EnumAttribute refProperty;

  PendingEnumReferenceRunnable(EditThemeActivity activity, EnumAttribute enumProperty, EnumAttribute refProperty) {
    this.activity = activity;
    this.enumProperty = enumProperty;
    this.refProperty = refProperty;
  }

  @Override
  public final void run() {
    EditThemeActivity.applyEnumReference(activity, enumProperty, refProperty);
  }
}
