/*
 * Pool whose create makes each new Match bound to the owning search's api.
 */
package com.mellaria.dictionary;

import unnamed.ObjectPool;

class MatchPool extends ObjectPool {
    final DictionarySearch search;

    MatchPool(DictionarySearch search) {
        this.search = search;
    }

    @Override
    protected final Object create() {
        return new Match(search.api);
    }
}
