/*
 * Lists the enabled input methods sorted by label and lets the user pick one. populateAdapter
 * builds one InputMethodItem per method and fills the adapter; configureDialog then finds the
 * current default among them, checks that row, and wires OK to run the checked item, Cancel to
 * close, and Back to reopen the keyboard settings. configureDialog reads the list built by
 * populateAdapter, so that must run first.
 */
package com.mellaria.android.apps.keyboard;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.mellaria.android.apps.keyboard.trial.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.SeparatedListAdapter;

final class InputMethodPickerDialog extends ListDialog {
    /**
     * Sorted items shared by populateAdapter and configureDialog; configureDialog uses indexes
     * into this list as list-view rows.
     */
    private List inputMethods;

    InputMethodPickerDialog(Context context) {
	super(context);
    }

    @Override
    protected final void populateAdapter(SeparatedListAdapter adapter) {
        InputMethodManager inputMethodManager =
        	(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        List<InputMethodInfo> imis = inputMethodManager.getEnabledInputMethodList();

        inputMethods = new ArrayList<InputMethodItem>(imis.size());
        for (InputMethodInfo imi : imis) {
            InputMethodItem item = new InputMethodItem(this, packageManager, imi);
            inputMethods.add(item);
        }

        Collator collator = Collator.getInstance();
        // SECONDARY strength ignores case but still separates accented letters, so "abc" and "ABC"
        // compare equal.
        collator.setStrength(Collator.SECONDARY);
        Collections.sort(inputMethods, new InputMethodComparator(this, collator));
        adapter.addItems(inputMethods);
    }

    @Override
    protected final void configureDialog(AlertDialog dialog) {
	super.configureDialog(dialog);
	
	// Set the icon and title of the dialog.
	setIconResource(R.drawable.tb_keyboard);
	dialog.setTitle("Input Method");

	// Determine if a default has been set...and don't select any if it's
	// not a valid input method.
	int defaultIndex = -1;
	// A missing setting or a list not yet built throws here and the catch leaves no row checked;
	// an unparsable value gives null, which matches no component, so defaultIndex stays -1.
	try {
	    // Get the current default input method.
	    ContentResolver cr = context.getContentResolver();
	    String selectedMethodId = Settings.Secure.getString(cr, Settings.Secure.DEFAULT_INPUT_METHOD);
	    ComponentName defaultCN = ComponentName.unflattenFromString(selectedMethodId);

	    // Find the index 
	    for (int i = 0; i < inputMethods.size(); i++) {
		InputMethodItem imi = (InputMethodItem) inputMethods.get(i);
		// E.g. if the default method sorts third, defaultIndex becomes 2 and that row is checked.
		if (imi.inputMethod.getComponent().equals(defaultCN)) {
		    defaultIndex = i;
		    break;
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    // if something fails, then do not select anything.
	    defaultIndex = -1;
	}

	// Single choice mode lets InputMethodOkListener read the user's pick from
	// getCheckedItemPosition.
	listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	if( defaultIndex != -1 ) {
	    listView.setItemChecked(defaultIndex, true);
	}

	// defaultIndex is handed over so OK still applies the default when no row is checked.
	dialog.setButton(dialog.BUTTON_POSITIVE,context.getResources().getString(android.R.string.ok),new InputMethodOkListener(this, defaultIndex));
	// A null listener means Cancel only closes the dialog.
	dialog.setButton(dialog.BUTTON_NEUTRAL,(CharSequence)context.getResources().getString(android.R.string.cancel),(DialogInterface.OnClickListener)null);
	dialog.setButton(dialog.BUTTON_NEGATIVE, "Back", new InputMethodBackListener(this));
    }
}
