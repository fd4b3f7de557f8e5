/*
 * A list preference for picking the default dictionary; its entries are rebuilt from
 * DictionaryManager when the dialog opens and when the initial value is set. The best dictionary
 * is listed under the value "default" and every other dictionary under its locale. getValue
 * recomputes the choice from DictionaryLookup instead of reading the stored value, so the summary
 * and the checked row follow the current default dictionary.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;
import com.mellaria.android.apps.keyboard.dictionaries.DictionaryManager;

import java.util.LinkedList;
import java.util.List;

public class DictionaryPreference extends CustomListPreference {

	public DictionaryPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		reloadEntries();
		super.onPrepareDialogBuilder(builder);
	}

	/**
	 * Returns the locale of the default dictionary, or "default" when there is
	 * no default dictionary or it is the best dictionary.
	 */
	@Override
	public String getValue() {
		String value = "default";
		DictionaryInfo defaultDict = DictionaryLookup.getDefaultDictionary(getContext());
		DictionaryInfo bestDict = DictionaryLookup.getBestDictionary(getContext());
		// The locale is reported only when a default exists and differs from the best dictionary.
		if (defaultDict != null && defaultDict.equals(bestDict) == false) {
			value = defaultDict.getLocale();
		}
		return value;
	}

	@Override
	protected final String getDefaultValue() {
		return "default"; 
	}
	
    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
    	reloadEntries();
    	// A default that matches no entry value is replaced by "default".
    	defaultValue = entryValues.contains(defaultValue) ? defaultValue : "default";
        super.onSetInitialValue(restore, defaultValue);
    }

    
    private List entryValues = new LinkedList();
    private List entryLabels = new LinkedList();

	private void reloadEntries() {
		entryValues.clear();
    	entryLabels.clear();
		
		DictionaryInfo bestDict = DictionaryLookup.getBestDictionary(getContext());
		
		String name, locale;
		DictionaryInfo info;
		DictionaryManager manager = DictionaryManager.getInstance(getContext());
        for (Object infoObj : manager.listDictionaries()) {
        	info = (DictionaryInfo)infoObj;
        	name = info.getName();
        	// The best dictionary gets the value "default" so it matches what getValue returns in
        	// that case.
        	if (info.equals(bestDict)) {
        		locale = getDefaultValue();
        	}
            else {
            	locale = info.getLocale();
            }
        	entryValues.add(locale);
        	entryLabels.add(name);
        }

        // The two lists stay in step, so entry i's label and value describe the same dictionary.
        setEntryValues((CharSequence[])entryValues.toArray(new CharSequence[0])); 
        setEntries((CharSequence[])entryLabels.toArray(new CharSequence[0]));
	}
	
}
