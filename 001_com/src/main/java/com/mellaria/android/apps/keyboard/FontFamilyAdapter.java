/*
 * Spinner adapter that keeps font family names unique and in collator order by mirroring them in a
 * private sorted list: a binary search finds each position, and the name is then inserted into the
 * ArrayAdapter at the same index. Every adding path, add, addAll and addFamily, goes through
 * addFamily, and remove and clear act on both lists, so they stay aligned. Row 0 is relabelled
 * with the inherited family name when the spinner edits an AppFontManager that has a family.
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

final class FontFamilyAdapter extends ArrayAdapter {
  final FontFamilySpinner spinner;
  final String inheritedName;
  final Comparator comparator;
  /**
   * Sorted mirror of the adapter's items; its indices match the ArrayAdapter's, which insert and
   * remove rely on.
   */
  final List families;

  @Override
  public final void add(Object object) {
    addFamily((String)object);
  }

  @Override
  public final void remove(Object object) {
    String familyName = (String)object;
    int index = findFamilyIndex(familyName);
    if (index >= 0) {
      families.remove(index);
      super.remove(familyName);
    }
  }

  FontFamilyAdapter(FontFamilySpinner spinner, Context context) {
    super(context, android.R.layout.simple_spinner_item);
    this.spinner = spinner;
    // The literal "" is the same interned instance the comparator checks by identity, so this
    // placeholder sorts first.
    this.inheritedName = "";
    this.comparator = new FontFamilyComparator(this);
    this.families = new LinkedList();
    this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  }

  public final void addFamily(String familyName) {
    int index = findFamilyIndex(familyName);
    if (index < 0) {
      // binarySearch returns -(insertion point) - 1 for a missing name, e.g. -3 becomes index 2; a
      // name already present is not added again.
      index = -(index + 1);
      families.add(index, familyName);
      insert(familyName, index);
    }
  }

  @Override
  public final void clear() {
    families.clear();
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
    for (String next : (Collection<String>)collection) {
      this.addFamily(next);
    }
  }

  final int findFamilyIndex(String familyName) {
    int index = Collections.binarySearch(families, familyName, comparator);
    return index;
  }

  private void applyInheritedLabel(View view, int position) {
    if (position == 0 && spinner.property instanceof AppFontManager) {
      AppFontManager manager = (AppFontManager)spinner.property;
      // With no family there is nothing to show, so the default text stays.
      if (manager.getFamily() == null) {
        return;
      }
      FontSource source = manager.getFamily().getSource();
      String label = "Inherited (" + source.getFamily() + ")";
      TextView textView = (TextView)view;
      textView.setText(label);
    }
  }
}
