/*
 * Four display settings with a case-insensitive parser.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Locale;

public enum DisplayMode {

  ALWAYS,
  PORTRAIT,
  LANDSCAPE,
  NEVER;


  /**
   * Null or unknown text falls back to NEVER, e.g. "portrait" gives PORTRAIT and "sideways" gives
   * NEVER.
   */
  public static DisplayMode parse(String input) {
    DisplayMode result;
    try {
      String normalized = input.toUpperCase(Locale.ENGLISH);
      result = valueOf(normalized);
    }
    catch (Exception err) {
      result = NEVER;
    }
    return result;
  }
}
