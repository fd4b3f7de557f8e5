/*
 * A ListPreference whose dialog is themed and full-width, lists entries through a
 * SeparatedListAdapter, and keeps the summary set to the entry label of the current value. While
 * showDialog runs, the dialogShowing flag makes getContext return a dialog context, so everything
 * built during that call picks up the dialog's look. Subclasses can supply a fallback through
 * getDefaultValue, which replaces a null stored value.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.SeparatedListAdapter;

public class CustomListPreference extends ListPreference {

	public CustomListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public Context getContext() {
		// Outside showDialog this is the plain context; inside it, the context from
		// createDialogContext.
		Context context = super.getContext();
		if (dialogShowing) {
			context = KeyboardUtils.createDialogContext(context);
		}
		return context;
	}
	
	@Override
	protected void onAttachedToActivity() {
		super.onAttachedToActivity();
		updateSummary();
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		listView = KeyboardUtils.createThemedListView(getContext());

		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		SeparatedListAdapter adapter = new SeparatedListAdapter(listView.getContext());
		adapter.addItems((Object[])getEntries());
		listView.setAdapter(adapter);
		
		builder.setView(listView);

		// The current value already falls back to getDefaultValue when nothing is stored.
		int position = findIndexOfValue(this.getValue());
		listView.setItemChecked(position, true);
		listView.setSelection(position);
		// The click listener reaches callChangeListener, which is overridden below only to be
		// visible in this package.
		listView.setOnItemClickListener(new ListPreferenceClickListener(this));
	}

	private boolean dialogShowing;
	
	@Override
	protected void showDialog(Bundle state) {
		try {
			// The finally block resets the flag even if showing the dialog throws.
			dialogShowing = true;
			super.showDialog(state);
			
			// Runs after super.showDialog, once the dialog exists.
			FullWidthDialogBuilder.applyFullWidth(getDialog());
		}
		finally {
			dialogShowing = false;
		}
	}

	private ListView listView;

	// Opened to the package: ListPreferenceClickListener calls it on a row click.
	@Override
	protected boolean callChangeListener(Object newValue) {
		return super.callChangeListener(newValue);
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Refreshes the summary after the dialog closes, so it shows the entry that was picked.
		updateSummary();
	}

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
    	// A null default from XML is replaced by the subclass fallback before the base class
    	// stores it.
    	defaultValue = (defaultValue != null) ? defaultValue : getDefaultValue();
        super.onSetInitialValue(restore, defaultValue);
		updateSummary();
    }

    @Override
    public String getValue() {
        String value = super.getValue();
        value = (value != null) ? value : getDefaultValue();
        return value;
    }
    
    protected String getDefaultValue() {
    	// The base class returns null, so it has no fallback value.
    	return null;
    }
    
	protected void updateSummary() {
		// set summary by looking up the entries that correspond to the entry values
		int entryIndex = findIndexOfValue(getValue());
		// The current value normally matches an entry value. An unknown value gives index -1, and
		// the summary is then left empty.
		CharSequence summary = (entryIndex >= 0) ? getEntries()[entryIndex] : null;
		setSummary(summary);
	}

}
