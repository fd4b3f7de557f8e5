/*
 * Receives the newly selected dictionary, which is null when the selection is cleared.
 */
package com.mellaria.android.apps.keyboard;

import unnamed.ResourceItem;

public interface DictionaryListener {
    void onSelected(ResourceItem e);
}
