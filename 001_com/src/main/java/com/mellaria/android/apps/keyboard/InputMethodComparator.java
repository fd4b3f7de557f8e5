/*
 * Orders picker items by label with the given Collator, so the order follows its locale rules;
 * both arguments must be InputMethodItem or the casts throw ClassCastException.
 */
package com.mellaria.android.apps.keyboard;

import java.text.Collator;
import java.util.Comparator;

final class InputMethodComparator implements Comparator {
    final InputMethodPickerDialog owner;
    final Collator collator;
    
    InputMethodComparator(InputMethodPickerDialog owner, Collator collator) {
	this.owner = owner;
	this.collator = collator;
    }
    
    @Override
    public final int compare(Object _1, Object _2) {
	InputMethodItem o1 = (InputMethodItem) _1;
	InputMethodItem o2 = (InputMethodItem) _2;
	return collator.compare(o1.label, o2.label);
    }
}
