/*
 * Orders family names for the adapter's sorted list and binary search, deferring to the shared
 * FontCatalog collator for ordinary names.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Comparator;

final class FontFamilyComparator implements Comparator {
  final FontFamilyAdapter adapter;

  FontFamilyComparator(FontFamilyAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final int compare(Object left, Object right) {
    // Both values must be Strings; any other type makes these casts throw ClassCastException.
    String leftValue = (String)left;
    String rightValue = (String)right;
    // The empty placeholder entry is matched by identity and always sorts first.
    int result = leftValue == "" ? (rightValue == "" ? 0 : -1) :
                 (rightValue == "" ? 1 :
                  FontCatalog.collator.compare(leftValue, rightValue));
    return result;
  }
}
