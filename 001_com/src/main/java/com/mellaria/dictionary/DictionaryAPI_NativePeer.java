/*
 * Base for native-backed objects that share one DictionaryAPI as their lock. Its constructors
 * store that api and can pass a given native pointer and ownership flag to the inherited set.
 */
package com.mellaria.dictionary;

import com.mellaria.jni.NativePeer;

public class DictionaryAPI_NativePeer extends NativePeer {
    public final DictionaryAPI api;

    protected DictionaryAPI_NativePeer(DictionaryAPI api) {
        this.api = api;
    }

    protected DictionaryAPI_NativePeer(DictionaryAPI api, long pointer) {
        this.api = api;
        set(pointer);
    }

    protected DictionaryAPI_NativePeer(DictionaryAPI api, long pointer, boolean owned) {
        this.api = api;
        set(pointer, owned);
    }
}
