/*
 * List adapter for the dictionary picker that gives dictionary rows a single-choice layout and
 * checkable menu rows a multiple-choice layout, then sets their checked state when binding.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;
import com.mellaria.android.apps.keyboard.trial.R;

public final class DictionaryMenuAdapter extends ListAdapterBase {
  final DictionaryPickerDialog owner;

  protected DictionaryMenuAdapter(DictionaryPickerDialog dictionaryPickerDialog1, Context context) {
    super(context);
    owner = dictionaryPickerDialog1;
  }

  @Override
  protected final int getLayoutResource(int position, ViewGroup parent) {
    Object item = getItem(position);
    return item instanceof DictionaryInfo
      ? R.layout.list_item_single_choice
      : item instanceof CheckableTextMenuItem
        ? R.layout.list_item_multiple_choice
        : super.getLayoutResource(position, parent);
  }

  @Override
  protected final void onBindTextView(int position, TextView view, ViewGroup parent) {
    super.onBindTextView(position, view, parent);
    Object item = getItem(position);
    // The casts to Checkable rely on the two choice layouts picked above. A dictionary row is
    // checked only when it is the very same object as the dialog's selectedDictionary, compared by
    // reference.
    if (item instanceof CheckableTextMenuItem)
      ((Checkable) view).setChecked(((CheckableTextMenuItem) item).checked);
    else if (item instanceof DictionaryInfo)
      ((Checkable) view).setChecked(item == owner.selectedDictionary);
  }
}
