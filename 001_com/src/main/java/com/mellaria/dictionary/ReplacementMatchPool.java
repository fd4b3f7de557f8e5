/*
 * Pool whose create makes each new ReplacementMatch, passing the owning search's api to its
 * constructor.
 */
package com.mellaria.dictionary;

import unnamed.ObjectPool;

class ReplacementMatchPool extends ObjectPool {
    final DictionarySearch search;

    ReplacementMatchPool(DictionarySearch search) {
        this.search = search;
    }

    @Override
    protected final Object create() {
        return new ReplacementMatch(search.api);
    }
}
