/*
 * No-op implementation of every DictionaryListener callback. Subclasses override only what they
 * need, except onReset, which is final.
 */
package com.android.inputmethod.latin;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;

public class EmptyDictionaryListener implements DictionaryListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onDictionaryChanged(DictionaryInfo info) {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public void onFinish() {
    }
}
