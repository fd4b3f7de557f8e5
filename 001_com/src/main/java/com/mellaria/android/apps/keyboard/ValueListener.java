package com.mellaria.android.apps.keyboard;

/**
 * Base callback whose onValue does nothing; subclasses override it to receive values.
 */
public class ValueListener {
    public void onValue(int value) {
    }
}
