/*
 * Key for the keyboard cache, made of a layout resource and a mode. Equality and the hash use only
 * those two values, so hasLockedShift does not create separate cache entries.
 */
package com.android.inputmethod.latin;

final class KeyboardId {
    public boolean hasLockedShift;
    public int modeId;
    public int xmlResId;

    public KeyboardId(int xmlResId, int modeId, boolean hasLockedShift) {
        this.xmlResId = xmlResId;
        this.modeId = modeId;
        this.hasLockedShift = hasLockedShift;
    }

    /**
     * The single-argument form gives mode 0 and no locked shift, as used for the symbol and phone
     * layouts.
     */
    public KeyboardId(int xmlResId) {
        this(xmlResId, 0, false);
    }

    @Override
    public boolean equals(Object id) {
        return id instanceof KeyboardId ? this.isSameKeyboard((KeyboardId) id) : false;
    }

    public boolean isSameKeyboard(KeyboardId other) {
        return other.xmlResId == this.xmlResId && other.modeId == this.modeId;
    }

    @Override
    public int hashCode() {
        // For example, xmlResId 4 and modeId 2 give 5 * 3 = 15.
        return (this.xmlResId + 1) * (this.modeId + 1);
    }

}
