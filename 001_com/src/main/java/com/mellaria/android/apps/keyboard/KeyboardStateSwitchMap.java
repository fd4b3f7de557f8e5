/*
 * Gives each LoadState a fixed case number, indexed by ordinal: LOADING maps to 1, PREPARING to 2
 * and READY to 3. Any other state keeps 0.
 */
package com.mellaria.android.apps.keyboard;

/*
 * Maps the load states to switch cases.
 */
final class KeyboardStateSwitchMap {
    static final int[] states = new int[com.android.inputmethod.latin.LoadState.values().length];
    
    static {
	// Each lookup has its own catch, so a constant missing at run time leaves only its slot at 0
	// instead of failing class initialization.
	try {
	    states[com.android.inputmethod.latin.LoadState.LOADING.ordinal()] = 1;
	} catch (NoSuchFieldError e) {}
	try {
	    states[com.android.inputmethod.latin.LoadState.PREPARING.ordinal()] = 2;
	} catch (NoSuchFieldError e) {}
	try {
	    states[com.android.inputmethod.latin.LoadState.READY.ordinal()] = 3;
	} catch (NoSuchFieldError e) {}
    }
}
