/*
 * Names each key or gesture action, with a case-insensitive parser and a lower-case text form, so
 * toString output parses back to the same constant.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Locale;

public enum KeyAction {

  NONE,
  SHIFT,
  SECONDARY_CHARACTER,
  MOVE_CURSOR_UP,
  MOVE_CURSOR_DOWN,
  MOVE_CURSOR_LEFT,
  MOVE_CURSOR_RIGHT,
  DELETE_PREVIOUS_WORD,
  NEXT_WORD,
  PREVIOUS_WORD,
  SELECT_NEXT_WORD,
  SELECT_PREVIOUS_WORD,
  NEXT_SUGGESTION,
  PREVIOUS_SUGGESTION,
  SHOW_ALL_SUGGESTIONS,
  ZOOM_IN,
  ZOOM_OUT,
  MINIMIZE_KEYBOARD,
  RESTORE_KEYBOARD,
  CLOSE_KEYBOARD,
  COMPACT,
  VIEW,
  NEXT_VIEW,
  PREVIOUS_VIEW,
  LAYOUT,
  NEXT_LAYOUT,
  PREVIOUS_LAYOUT,
  DICTIONARY,
  NEXT_DICTIONARY,
  PREVIOUS_DICTIONARY,
  SHOW_HIDE_TOOL_BAR,
  SHOW_HIDE_CAMERA,
  SHOW_HIDE_ARROW_KEYS,
  SHOW_HIDE_DIGIT_KEYS,
  ENABLE_DISABLE_SUGGESTIONS,
  ENABLE_DISABLE_TRACING,
  TOOL_BAR_MENU,
  TOOL_BAR_BUTTON;


  /**
   * Null or unknown names give NONE, e.g. "Zoom_In" gives ZOOM_IN and "zoom" gives NONE.
   */
  public static KeyAction parse(String action) {
    KeyAction result;
    try {
      String normalized = action.toUpperCase(Locale.ENGLISH);
      result = valueOf(normalized);
    }
    catch (Exception err) {
      result = NONE;
    }
    return result;
  }

  @Override
  public final String toString() {
    // Starts from the constant name, e.g. NEXT_WORD prints as next_word; code needing the exact
    // constant name must use name() instead.
    String normalized = super.toString();
    normalized = normalized.toLowerCase(Locale.ENGLISH);
    return normalized;
  }
}
