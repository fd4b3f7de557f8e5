/*
 * Builds a keyboard key from an XML key element, starting from its row's defaults and overriding
 * them with attributes. Size and gap are read against the Keyboard styleable, and the remaining
 * key attributes against Keyboard_Key, using indexes from KeyboardStyleable. The codes come from
 * an integer, a comma-separated list, or the first character of the label. The x position passed
 * in is shifted right by the key's own gap.
 */
package com.android.inputmethod.latin;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.text.TextUtils;
import android.util.TypedValue;
import android.util.Xml;

import com.mellaria.android.apps.keyboard.full.StyleableIds;

import java.util.StringTokenizer;

public class XmlKey extends Keyboard.Key {
  public XmlKey(final Keyboard.Row currentRow) {
    super(currentRow);
    // Row defaults are copied first, so the XML constructor only has to override what the element
    // sets.
    this.height = currentRow.defaultHeight;
    this.width = currentRow.defaultWidth;
    this.gap = currentRow.defaultHorizontalGap;
    this.edgeFlags = currentRow.rowEdgeFlags;
  }

  public XmlKey(
      final Resources res,
      final KeyboardBuilder builder,
      final Keyboard.Row row,
      final int x,
      final int y,
      final XmlResourceParser parser) {
    this(row);
    this.x = x;
    this.y = y;
    TypedArray a = res.obtainAttributes(Xml.asAttributeSet(parser), KeyboardStyleable.keyboardStyleable);
    TypedArray singleAttrs = res.obtainAttributes(Xml.asAttributeSet(parser), StyleableIds.singleAttrIds);
    this.width = KeyboardBuilder.getDimension(a, KeyboardStyleable.keyWidthAttr, builder.widthScale, row.defaultWidth);
    // An explicit value at index 0 of StyleableIds.singleAttrIds replaces the width just read;
    // peekValue returns null when that attribute is absent, which keeps the earlier width.
    if (builder.hasSingleAttrs) {
      final TypedValue v = singleAttrs.peekValue(0);
      if (v != null) {
        this.width = KeyboardBuilder.getDimension(singleAttrs, 0, builder.widthScale, this.width);
      }
    }
    this.height = KeyboardBuilder.getDimension(a, KeyboardStyleable.keyHeightAttr, builder.heightScale, row.defaultHeight);
    this.gap = KeyboardBuilder.getDimension(a, KeyboardStyleable.horizontalGapAttr, builder.widthScale, row.defaultHorizontalGap);
    a.recycle();
    singleAttrs.recycle();
    a = res.obtainAttributes(Xml.asAttributeSet(parser), KeyboardStyleable.keyStyleable);
    // The gap is added after it is read, so a key given x 0 with a gap of 5 starts at 5.
    this.x += this.gap;
    TypedValue codesValue = new TypedValue();
    a.getValue(KeyboardStyleable.keyCodesAttr, codesValue);
    // An integer codes attribute gives one code, and a string such as "97,98" gives {97, 98}. Any
    // other type leaves codes null for the label fallback below.
    if (codesValue.type == TypedValue.TYPE_INT_DEC
        || codesValue.type == TypedValue.TYPE_INT_HEX) {
      this.codes = new int[]{codesValue.data};
    } else if (codesValue.type == TypedValue.TYPE_STRING) {
      this.codes = parseKeyCodes(codesValue.string.toString());
    }

    this.iconPreview = a.getDrawable(KeyboardStyleable.keyIconPreviewAttr);
    if (this.iconPreview != null) {
      this.iconPreview.setBounds(0, 0, this.iconPreview.getIntrinsicWidth(), this.iconPreview.getIntrinsicHeight());
    }

    this.popupCharacters = a.getText(KeyboardStyleable.popupCharactersAttr);
    this.popupResId = a.getResourceId(KeyboardStyleable.popupKeyboardAttr, 0);
    this.repeatable = a.getBoolean(KeyboardStyleable.isRepeatableAttr, false);
    this.modifier = a.getBoolean(KeyboardStyleable.isModifierAttr, false);
    this.sticky = a.getBoolean(KeyboardStyleable.isStickyAttr, false);
    this.edgeFlags = a.getInt(KeyboardStyleable.keyEdgeFlagsAttr, 0);
    // The row's edge flags are ORed in, so a key keeps its row's edges as well as its own.
    this.edgeFlags |= row.rowEdgeFlags;

    this.icon = a.getDrawable(KeyboardStyleable.keyIconAttr);
    if (this.icon != null) {
      this.icon.setBounds(0, 0, this.icon.getIntrinsicWidth(), this.icon.getIntrinsicHeight());
    }

    this.label = a.getText(KeyboardStyleable.keyLabelAttr);
    this.text = a.getText(KeyboardStyleable.keyOutputTextAttr);
    // With no codes given, the first label character becomes the code: label "q" gives {113}.
    if (this.codes == null && !TextUtils.isEmpty(this.label)) {
      this.codes = new int[]{this.label.charAt(0)};
    }

    a.recycle();
  }

  private static int[] parseKeyCodes(String codes) {
    final int count;
    // Commas are counted to size the array: for "1,2,3" the search finds commas at 1 and 3, then
    // returns -1, giving 3 slots. An empty string gives 0.
    if (codes.length() > 0) {
      int pos = 0;
      int i = 1;

      while (true) {
        pos = 1 + pos;
        pos = codes.indexOf(",", pos);
        if (pos <= 0) {
          break;
        }

        ++i;
      }

      count = i;
    } else {
      count = 0;
    }

    final int[] values = new int[count];
    // Tokens are parsed in order into the slots counted above.
    final StringTokenizer st = new StringTokenizer(codes, ",");
    for (int i = 0; st.hasMoreTokens(); ++i) {
      try {
        values[i] = Integer.parseInt(st.nextToken());
      } catch (final NumberFormatException nfe) {
        final String message = "Error parsing keycodes " + codes;
      }
    }

    return values;
  }
}
