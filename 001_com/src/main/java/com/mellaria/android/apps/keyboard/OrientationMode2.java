/*
 * Orientation setting, parsed from text without regard to case.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Locale;

public enum OrientationMode2 {
  ALWAYS,
  PORTRAIT,
  LANDSCAPE,
  NEVER;

  public static OrientationMode2 parse(String text) {
    try {
      // Locale.ENGLISH keeps the case mapping the same in every locale. Null or unknown text, such
      // as "sideways", yields PORTRAIT.
      return OrientationMode2.valueOf(text.toUpperCase(Locale.ENGLISH));
    } catch (Exception e) {
      return PORTRAIT;
    }
  }
}
