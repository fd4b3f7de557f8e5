/*
 * Callbacks for the start and finish of dictionary work, for each changed dictionary, and for a
 * reset.
 */
package com.android.inputmethod.latin;

import com.mellaria.android.apps.keyboard.dictionaries.DictionaryInfo;

public interface DictionaryListener {
    void onStart();

    void onDictionaryChanged(DictionaryInfo dictionaryInfo);

    void onFinish();

    void onReset();
}
