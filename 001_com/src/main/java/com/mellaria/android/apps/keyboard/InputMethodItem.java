/*
 * Wraps one enabled input method for the picker list. As a CharSequence its text is the method's
 * label, loaded once from the PackageManager at construction, so list rows show the label. Running
 * it switches the system to this method through InputMethodManager, only when the owner has a
 * keyboard service.
 */
package com.mellaria.android.apps.keyboard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Keeps track of the info for one input method.
 */
final class InputMethodItem implements CharSequence, Runnable {
    final InputMethodPickerDialog owner;
    final InputMethodInfo inputMethod;
    final String label;
	
    InputMethodItem(InputMethodPickerDialog owner, PackageManager pm, InputMethodInfo inputMethod) {
	this.owner = owner;
	this.inputMethod = inputMethod;
	// Fixed here; a later change to the method's label is not picked up.
	this.label = inputMethod.loadLabel(pm).toString();
    }
    
    @Override
    public final char charAt(int index) {
	return label.charAt(index);
    }

    @Override
    public final int length() {
	return label.length();
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
	return label.subSequence(start, end);
    }
    
    @Override
    public final String toString() { 
	return label.toString();
    }
    
    @Override
    public final void run() {
	if (owner.keyboardService != null) {
	    InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.setInputMethod(owner.keyboardService.h, inputMethod.getId());
	}
    }

}
