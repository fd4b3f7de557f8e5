package com.mellaria.android.apps.keyboard;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a list item click by storing the matching entry value and closing the dialog at once.
 */
final class ListPreferenceClickListener
implements AdapterView.OnItemClickListener
{
    final CustomListPreference preference;

    ListPreferenceClickListener( CustomListPreference preference )
    {
        super();
        
        this.preference = preference;
    }
        
    public final void onItemClick(AdapterView parent,
            View view, int position, long id)
    {
        // it appears that the positions of the list items
        // and their corresponding values (indices) are
        // the same, but who knows...
        
        String value = preference.getEntryValues()[position].toString();
        // The value is stored only if the change listener accepts it; the dialog closes either
        // way.
        if ( preference.callChangeListener(value) )
        {
            preference.setValue(value);
            // setValue stores only a value other than the one held, which another screen may have changed since
            preference.getEditor().putString(preference.getKey(), value).commit();
        }

        preference.getDialog().dismiss();
        
        // Reported as a positive close even when the listener rejected the value.
        preference.onDialogClosed(true);
    }
}
