/*
 * Orders style variants for the source adapter: its placeholder first, then any source styled
 * Regular, then the rest by the shared collator.
 */
package com.mellaria.android.apps.keyboard;

import java.util.Comparator;

final class FontSourceComparator2 implements Comparator {
  final FontSourceAdapter adapter;

  FontSourceComparator2(FontSourceAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final int compare(Object left, Object right) {
    FontSource leftSource = (FontSource)left;
    FontSource rightSource = (FontSource)right;
    int result;
    if (leftSource == adapter.inheritedSource) {
      result = rightSource == adapter.inheritedSource ? 0 : -1;
    }
    else if (rightSource == adapter.inheritedSource) {
      result = 1;
    }
    else {
      String leftStyle = leftSource.getStyleName();
      String rightStyle = rightSource.getStyleName();
      // Two Regular styles compare equal, so the binary search treats them as duplicates; e.g.
      // Regular against Bold gives -1, while Bold against Italic goes to the collator.
      boolean leftRegular = leftStyle.equals("Regular");
      boolean rightRegular = rightStyle.equals("Regular");
      result = leftRegular ? (rightRegular ? 0 : -1) :
               (rightRegular ? 1 :
                FontCatalog.collator.compare(leftStyle, rightStyle));
    }
    return result;
  }
}
