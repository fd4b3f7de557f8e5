package com.mellaria.android.apps.keyboard;

/**
 * Callback with base implementations.
 */
public class Callback {

    /**
     * Does nothing by default.
     */
    public void onAction() {}
}
