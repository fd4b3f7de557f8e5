/*
 * Reads an XML row element's key width, key height and gaps through the Keyboard styleable,
 * passing the builder's own values for each, then reads edge flags and keyboard mode through
 * Keyboard_Row. XmlKey later takes these row values as its defaults. rowIndex and extras are set
 * at construction and stay with the row.
 */
package com.android.inputmethod.latin;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.util.Xml;

import unnamed.KeyList;

public final class XmlRow extends Keyboard.Row {
  private XmlRow(int rowIndex, Keyboard keyboard) {
    // The builder is passed as the parent Keyboard.
    super(keyboard);
    this.rowIndex = rowIndex;
  }

  public XmlRow(
      int rowIndex,
      final Resources res,
      final KeyboardBuilder builder,
      final XmlResourceParser parser) {
    this(rowIndex, builder);
    final TypedArray a = res.obtainAttributes(
        Xml.asAttributeSet(parser),
        KeyboardStyleable.keyboardStyleable);
    // Width and horizontal gap use the builder's width scale; height and vertical gap use its
    // height scale.
    this.defaultWidth = KeyboardBuilder.getDimension(
        a,
        KeyboardStyleable.keyWidthAttr,
        builder.widthScale,
        builder.getKeyWidth());
    this.defaultHeight = KeyboardBuilder.getDimension(
        a,
        KeyboardStyleable.keyHeightAttr,
        builder.heightScale,
        builder.getKeyHeight());
    this.defaultHorizontalGap = KeyboardBuilder.getDimension(
        a,
        KeyboardStyleable.horizontalGapAttr,
        builder.widthScale,
        builder.getHorizontalGap());
    this.verticalGap = KeyboardBuilder.getDimension(
        a,
        KeyboardStyleable.verticalGapAttr,
        builder.heightScale,
        builder.getVerticalGap());

    // Each TypedArray is recycled before the next is obtained from the same parser attributes.
    a.recycle();
    final TypedArray rowAttrs = res.obtainAttributes(
        Xml.asAttributeSet(parser),
        KeyboardStyleable.rowStyleable);
    this.rowEdgeFlags = rowAttrs.getInt(KeyboardStyleable.rowEdgeFlagsAttr, 0);
    this.mode = rowAttrs.getResourceId(KeyboardStyleable.keyboardModeAttr, 0);
    rowAttrs.recycle();

  }

  public final int rowIndex;
  public final KeyList extras = new KeyList();
}
