/*
 * Four status values in ordinal order: VALID, PARTIAL, OLD, INVALID.
 */
package com.mellaria.android.apps.keyboard.dictionaries;

enum DictionaryStatus2 {
	VALID, PARTIAL, OLD, INVALID;
}
