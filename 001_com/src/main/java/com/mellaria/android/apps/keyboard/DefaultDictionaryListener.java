/*
 * No-op DictionaryListener to extend when only some callbacks are needed.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ResourceItem;

public class DefaultDictionaryListener implements DictionaryListener {
    @Override
    public void onSelected(ResourceItem dictionary) {}
}
