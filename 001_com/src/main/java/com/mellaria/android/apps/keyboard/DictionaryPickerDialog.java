/*
 * Dialog that lists the installed dictionaries alongside rows for suggestions, translation, custom
 * words, replacements and the blacklist. populateAdapter sets selectedDictionary and
 * preferredDictionary. configureDialog reads the first to check a row, and onItemClicked reads the
 * second to decide what to store, so both reflect the list built last. Picking a dictionary writes
 * it to AppSettings, while rows that are Runnables carry their own actions.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryManager;
import com.mellaria.android.apps.keyboard.trial.R;

import java.util.List;

import unnamed.SeparatedListAdapter;

public final class DictionaryPickerDialog extends ListDialog {
  /**
   * Row shown as checked: the stored choice, or the locale's best match when the setting is
   * "default".
   */
  DictionaryInfo selectedDictionary;
  private DictionaryInfo preferredDictionary;

  public DictionaryPickerDialog(Context context) {
    super(context);
  }

  @Override
  protected final void populateAdapter(SeparatedListAdapter adapter) {
    AppSettings settings1 = AppSettings.getInstance(context);
    final String dictionary_name = settings1.getDictionaryName();
    final boolean use_default = dictionary_name.equals("default");
    final List<DictionaryInfo> dictionaries = DictionaryManager.getInstance(context).listDictionaries();
    preferredDictionary = DictionaryLookup.findBestMatch(context, dictionaries);
    selectedDictionary = null;
    for (DictionaryInfo dictionary : dictionaries) {
      // A "default" setting selects the locale's best match; otherwise the row whose locale string
      // equals the stored name is selected. The first hit ends the loop, and with no hit nothing
      // is checked.
      if ((use_default && dictionary.equals(preferredDictionary)) ||
          dictionary.getLocale().equals(dictionary_name)) {
        selectedDictionary = dictionary;
        break;
      }
    }

    if (keyboardService.isSuggestionsAllowed())
      adapter.addItem(new ToggleSuggestionsItem(this, "Show Suggestions", keyboardService.Q()));

    if (keyboardService.r().length() > 0)
      adapter.addItem(new TranslateItem(this, "Translate..."));

    adapter.addText("Languages");
    adapter.addItems(dictionaries);
    adapter.addItem(new ManageDictionariesItem(this, "Add/Manage Dictionaries..."));

    adapter.addText("Custom Dictionary");
    adapter.addItem(new AddWordItem(this, "Add Word..."));
    adapter.addItem(new EditCustomDictionaryItem(this, "Edit..."));

    adapter.addText("Word Replacements");
    adapter.addItem(new AddReplacementItem(this, "Add Replacement..."));
    adapter.addItem(new EditReplacementsItem(this, "Edit..."));

    adapter.addText("Blacklisted Words");
    adapter.addItem(new EditBlacklistItem(this, "Edit..."));
  }

  @Override
  protected final void configureDialog(AlertDialog dialog) {
    super.configureDialog(dialog);
    setIconResource(R.drawable.tb_dictionary);
    dialog.setTitle("Dictionaries");

    if (selectedDictionary != null) {
      // The dictionary's index among the adapter's items is used as the list view position to
      // check.
      int position = adapter.getItems().indexOf(selectedDictionary);
      listView.setItemChecked(position, true);
      adapter.getItem(position - 1);
    }
    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.dismiss), (DialogInterface.OnClickListener) null);
  }

  @Override
  protected final SeparatedListAdapter createAdapter(Context context) {
    return new DictionaryMenuAdapter(this, context);
  }

  @Override
  protected final void onItemClicked(AdapterView parent, int position, Object item) {
    super.onItemClicked(parent, position, item);
    if (!(item instanceof Runnable)) {
      DictionaryInfo dictionary = item instanceof DictionaryInfo ? (DictionaryInfo)item : null;
      // Choosing the locale's best match stores null instead of that dictionary, and any other
      // non-Runnable item also maps to null.
      if (dictionary == preferredDictionary) dictionary = null;
      AppSettings.getInstance(context).setDictionary(dictionary);
    }
  }

  @Override
  protected final boolean shouldDismiss(AdapterView parent, int position, Object item) {
    // Dictionary rows always close the dialog, while Runnable menu rows close it only when the
    // base class says so.
    return !(item instanceof Runnable) || super.shouldDismiss(parent, position, item);
  }

}
