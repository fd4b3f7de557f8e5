/*
 * Loads, once when the class is initialised, the attribute arrays and indexes for Keyboard,
 * Keyboard_Key and Keyboard_Row from the platform's internal styleable class by reflection. XmlRow
 * and XmlKey pass these arrays to Resources.obtainAttributes when reading keyboard XML. Each int
 * field is an index into the TypedArray obtained with its matching int[] field, so an index means
 * nothing with another array. Any lookup failure is rethrown unchecked from the static block, so
 * the class fails to initialise on first use.
 */
package com.android.inputmethod.latin;

import java.lang.reflect.Field;

final class KeyboardStyleable {
  /**
   * Loaded lazily by whichever helper runs first, then reused for every later lookup.
   */
  static Class styleableClass;
  static int[] keyboardStyleable;
  static int horizontalGapAttr;
  static int keyHeightAttr;
  static int keyWidthAttr;
  static int verticalGapAttr;
  static int[] keyStyleable;
  static int keyCodesAttr;
  static int keyIconPreviewAttr;
  static int isModifierAttr;
  static int isRepeatableAttr;
  static int isStickyAttr;
  static int keyEdgeFlagsAttr;
  static int keyIconAttr;
  static int keyLabelAttr;
  static int keyOutputTextAttr;
  static int popupCharactersAttr;
  static int popupKeyboardAttr;
  static int[] rowStyleable;
  static int rowEdgeFlagsAttr;
  static int keyboardModeAttr;

  static {
    KeyboardStyleable.keyboardStyleable = (int[]) getStyleableArray("Keyboard");
    KeyboardStyleable.horizontalGapAttr = getStyleableInt("Keyboard_horizontalGap");
    KeyboardStyleable.keyHeightAttr = getStyleableInt("Keyboard_keyHeight");
    KeyboardStyleable.keyWidthAttr = getStyleableInt("Keyboard_keyWidth");
    KeyboardStyleable.verticalGapAttr = getStyleableInt("Keyboard_verticalGap");
    KeyboardStyleable.keyStyleable = (int[]) getStyleableArray("Keyboard_Key");
    KeyboardStyleable.keyCodesAttr = getStyleableInt("Keyboard_Key_codes");
    KeyboardStyleable.keyIconPreviewAttr = getStyleableInt("Keyboard_Key_iconPreview");
    KeyboardStyleable.isModifierAttr = getStyleableInt("Keyboard_Key_isModifier");
    KeyboardStyleable.isRepeatableAttr = getStyleableInt("Keyboard_Key_isRepeatable");
    KeyboardStyleable.isStickyAttr = getStyleableInt("Keyboard_Key_isSticky");
    KeyboardStyleable.keyEdgeFlagsAttr = getStyleableInt("Keyboard_Key_keyEdgeFlags");
    KeyboardStyleable.keyIconAttr = getStyleableInt("Keyboard_Key_keyIcon");
    KeyboardStyleable.keyLabelAttr = getStyleableInt("Keyboard_Key_keyLabel");
    KeyboardStyleable.keyOutputTextAttr = getStyleableInt("Keyboard_Key_keyOutputText");
    KeyboardStyleable.popupCharactersAttr = getStyleableInt("Keyboard_Key_popupCharacters");
    KeyboardStyleable.popupKeyboardAttr = getStyleableInt("Keyboard_Key_popupKeyboard");
    KeyboardStyleable.rowStyleable = (int[]) getStyleableArray("Keyboard_Row");
    KeyboardStyleable.rowEdgeFlagsAttr = getStyleableInt("Keyboard_Row_rowEdgeFlags");
    KeyboardStyleable.keyboardModeAttr = getStyleableInt("Keyboard_Row_keyboardMode");
  }

  private static Object getStyleableArray(String name) {
    try {
      if(styleableClass == null) styleableClass = Class.forName("com.android.internal.R$styleable");

      final Field field = styleableClass.getDeclaredField(name);
      field.setAccessible(true);
      // get(null) reads a static field, so no instance is needed.
      return field.get(null);
    } catch (Exception ex) {
      // Wrapping as a RuntimeException lets the static block call this without a try; thrown
      // there, it surfaces as an ExceptionInInitializerError.
      throw(new RuntimeException(ex));
    }
  }
  private static int getStyleableInt(String name) {
    try {
      if(styleableClass == null) styleableClass = Class.forName("com.android.internal.R$styleable");

      final Field field = styleableClass.getDeclaredField(name);
      field.setAccessible(true);
      // getInt also throws if the named field is not an int, which is reported the same way as a
      // missing field.
      return field.getInt(null);
    } catch (Exception ex) {
      throw(new RuntimeException(ex));
    }
  }


}
