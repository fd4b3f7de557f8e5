/*
 * Spinner adapter for a family's style variants, kept unique and sorted by mirroring items in a
 * private list searched with the style comparator, then inserting into the ArrayAdapter at the
 * same index. Every adding path goes through addSource, and remove drops the stored match from
 * both lists. Each row shows its source's style name, except that row 0 reads Inherited with the
 * family's style when an AppFontManager has no own source but has a family.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

final class FontSourceAdapter extends ArrayAdapter {
  final FontSubFamilySpinner spinner;
  /**
   * Placeholder matched by identity, so it sorts first; other sources with empty names do not
   * match it.
   */
  final FontSource inheritedSource = new FontSource_BuiltIn("", "");
  final Comparator comparator = new FontSourceComparator2(this);
  final List sources = new LinkedList();

  @Override
  public final void add(Object object) {
    addSource((FontSource)object);
  }

  @Override
  public final void remove(Object object) {
    FontSource source = (FontSource)object;
    int index = findSourceIndex(source);
    if (index >= 0) {
      // Removes the stored element the search found rather than the argument, so an
      // equal-comparing copy still leaves both lists in step.
      Object stored = sources.remove(index);
      super.remove(stored);
    }
  }

  FontSourceAdapter(FontSubFamilySpinner spinner, Context context) {
    super(context, android.R.layout.simple_spinner_item);
    this.spinner = spinner;
    this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  }

  public final void addSource(FontSource source) {
    int index = findSourceIndex(source);
    if (index < 0) {
      // e.g. a search result of -2 gives insert index 1; a source comparing equal to a stored one,
      // such as a second Regular, is not added.
      index = -(index + 1);
      sources.add(index, source);
      insert(source, index);
    }
  }

  @Override
  public final void clear() {
    sources.clear();
    super.clear();
  }

  @Override
  public final View getView(int position, View recycle, ViewGroup container) {
    View view = super.getView(position, recycle, container);
    applyInheritedLabel(view, position);
    return view;
  }

  @Override
  public final View getDropDownView(int position, View recycle, ViewGroup container) {
    View view = super.getDropDownView(position, recycle, container);
    applyInheritedLabel(view, position);
    return view;
  }

  @Override
  public final void addAll(Collection collection) {
    for (FontSource source : (Collection<FontSource>)collection) {
      addSource(source);
    }
  }

  final int findSourceIndex(FontSource source) {
    int index = Collections.binarySearch(sources, source, comparator);
    return index;
  }

  private void applyInheritedLabel(View view, int position) {
    TextView textView = (TextView)view;
    if (position == 0 && spinner.property instanceof AppFontManager) {
      FontSource baseSource = spinner.property.getRawSource();
      if (baseSource == null && ((AppFontManager)spinner.property).getFamily() != null) {
        AppFontManager manager = (AppFontManager)spinner.property;
        FontSource fallbackSource = manager.getFamily().getSource();
        String fallbackName = fallbackSource.getStyleName();
        String text = "Inherited (" + fallbackName + ")";
        textView.setText(text);
        return;
      }
    }
    // Other rows show the style name in place of the text ArrayAdapter sets from the item.
    FontSource source = (FontSource)getItem(position);
    String label = source.getStyleName();
    textView.setText(label);
  }
}
