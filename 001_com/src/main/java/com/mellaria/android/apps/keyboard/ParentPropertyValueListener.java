/*
 * When a font attribute is picked, sets it as the family of the view's property if that property
 * is an AppFontManager; other properties ignore the pick.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.FontAttribute;
import unnamed.ResourceItem;

final class ParentPropertyValueListener extends DefaultDictionaryListener {
  final FontParentPropertyView view;

  ParentPropertyValueListener(FontParentPropertyView view) {
    this.view = view;
  }

  @Override
  public final void onSelected(ResourceItem item) {
    FontAttribute attribute = (FontAttribute)item;
    if (view.property instanceof AppFontManager) {
      AppFontManager manager = (AppFontManager)view.property;
      manager.setFamily(attribute);
    }
  }
}
