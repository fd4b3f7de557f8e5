/*
 * Cache key for icon drawables that compares and hashes by iconId alone; equals casts the other
 * object without checking its type.
 */
package com.mellaria.android.apps.keyboard;

final class IconCacheKey {
    int iconId;

    private IconCacheKey() {
    }

    IconCacheKey(byte b) {
        this();
    }

    @Override
    public final boolean equals(Object o) {
        return this.iconId == ((IconCacheKey) o).iconId;
    }

    @Override
    public final int hashCode() {
        return this.iconId;
    }
}
