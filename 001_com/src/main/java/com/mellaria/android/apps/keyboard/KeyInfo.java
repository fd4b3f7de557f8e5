/*
 * Caches display facts about a keyboard key. load resets every field and refills them from the
 * key's label and, for a LatinKey, its special flag and secondary characters. getUpperLabel
 * computes the uppercase label lazily.
 */
package com.mellaria.android.apps.keyboard;

import android.inputmethodservice.Keyboard;

import com.android.inputmethod.latin.LatinKey;

// Cached information about a key.
public class KeyInfo
{
	boolean locked;
	boolean shortLowercase;
	String label;
	String upperLabel;
	String tag;
	
    final void load(Keyboard.Key key)
    {
    	locked = false;
    	label = null;
    	upperLabel = null;
    	tag = null;
    	shortLowercase = false;

        if ( key.label != null )
        {
            label = key.label.toString();
            // True for labels shorter than five characters that start lowercase, such as "a" or
            // "ab", but false for "shift".
            shortLowercase =
        		( label.length() < 5 &&
                  Character.isLowerCase(label.charAt(0)) );
        }

        if ( key instanceof LatinKey )
        {
            LatinKey lk = (LatinKey)key;
            locked = lk.isSpecialKey;
            tag = lk.secondaryCharacters;
        }
    }

	final String getUpperLabel()
	{
	    if ( upperLabel == null )
	    {
	        // Needs a non-null label and uses the default locale; the cached result lasts until
	        // the next load clears it.
	        upperLabel = label.toUpperCase();
	    }

	    return upperLabel;
	}
}
