/*
 * Chooses and caches keyboard layouts for the input view. loadKeyboard maps a mode number and a
 * symbols flag to a KeyboardId. getKeyboard builds each LatinKeyboard once per id through the
 * service. The chosen keyboard gets its enter key and is attached to keyboardView, which must be
 * set before any load. The cache is emptied on a forced reload or when the service's max width
 * changes. The toggle methods reload from the stored mode and state.
 */
package com.android.inputmethod.latin;

import android.content.res.Resources;

import com.mellaria.android.apps.keyboard.CustomLatinKeyboardView;
import com.mellaria.android.apps.keyboard.trial.R;

import java.util.HashMap;
import java.util.Map;

public final class KeyboardSwitcher {
    /**
     * Selects the letter layout for mode 1: 0 uses qwertyKeyboardId and 1 uses the alpha layout;
     * this class only reads it.
     */
    private int keyboardIndex = 0;
    LatinIME latinIme;
    private boolean isSpecialMode;
    /**
     * Letter layout for modes 4, 5 and 6, and for mode 1 when keyboardIndex is 0; a new value
     * gives a new cache key on later loads.
     */
    private int qwertyKeyboardId = R.xml.kbd_qwerty;
    private int keyboardMode;
    private int keyboardState;
    private boolean symbolsMode;
    private KeyboardId currentKeyboardId;
    private KeyboardId symbolsKeyboardId;
    private KeyboardId symbolsShiftKeyboardId;
    LatinKeyboardView keyboardView;
    /**
     * Maps each KeyboardId to its built LatinKeyboard; keys compare by layout and mode only.
     */
    private Map keyboardCache;
    /**
     * Max width seen at the last reset; a different value from getMaxWidth triggers the next
     * reset.
     */
    private int lastMaxWidth;

    KeyboardSwitcher(LatinIME ime) {
        this.latinIme = ime;
        this.keyboardCache = new HashMap();
        this.symbolsKeyboardId = new KeyboardId(R.xml.kbd_symbols);
        this.symbolsShiftKeyboardId = new KeyboardId(R.xml.kbd_symbols_shift);
    }

    public final int getQwertyKeyboardId() {
        return this.qwertyKeyboardId;
    }

    public final void setQwertyKeyboardId(int keyboardId) {
        this.qwertyKeyboardId = keyboardId;
    }

    final void forceReloadKeyboards() {
        reloadKeyboards(true);
    }

    /**
     * Requires an earlier load, because currentKeyboardId is null until loadKeyboard runs.
     */
    public final int getCurrentKeyboardId() {
        return this.currentKeyboardId.xmlResId;
    }

    final void maybeReloadKeyboards() {
        reloadKeyboards(false);
    }

    /**
     * Example: width 720 followed by 1280 clears the cache on the second call, while two calls at
     * 720 keep it unless forced. The symbol ids are recreated along with the cache.
     */
    private void reloadKeyboards(boolean forceReload) {
        int currentWidth = this.latinIme.getMaxWidth();
        if (forceReload || currentWidth != this.lastMaxWidth) {
            lastMaxWidth = currentWidth;
            this.keyboardCache.clear();
            this.symbolsKeyboardId = new KeyboardId(R.xml.kbd_symbols);
            this.symbolsShiftKeyboardId = new KeyboardId(R.xml.kbd_symbols_shift);
        }
    }

    final void switchKeyboardMode(int newMode, int shifted) {
        // Mode 2 turns on symbols mode, so loadKeyboard takes its symbols branch.
        this.isSpecialMode = newMode == 2;
        loadKeyboard(newMode, shifted, isSpecialMode);
    }

    final void loadKeyboard(int mode, int shifted, boolean isSymbolsMode) {
        // Mode, state and the symbols flag are stored so the toggle methods can reload from them
        // later.
        keyboardMode = mode;
        keyboardState = shifted;
        symbolsMode = isSymbolsMode;
        keyboardView.setPreviewEnabled(true);

        // Mode 3 is the phone layout
        KeyboardId newKeyboardId = null;
        // Symbols mode overrides the mode: the phone mode gets phone symbols and every other mode
        // gets the general symbols layout.
        if (isSymbolsMode) {
            if (mode == 3) {
                newKeyboardId = new KeyboardId(R.xml.kbd_phone_symbols);
            } else {
                newKeyboardId = new KeyboardId(R.xml.kbd_symbols);
            }
        } else {
            switch (mode) {
            case 1:
                if (keyboardIndex == 0) {
                    newKeyboardId = new KeyboardId(qwertyKeyboardId, R.id.mode_normal, true);
                } else if (keyboardIndex == 1) {
                    newKeyboardId = new KeyboardId(R.xml.kbd_alpha, R.id.mode_normal, true);
                }
                break;
            case 2:
                newKeyboardId = new KeyboardId(R.xml.kbd_symbols);
                break;
            case 3:
                newKeyboardId = new KeyboardId(R.xml.kbd_phone);
                break;
            case 4:
                newKeyboardId = new KeyboardId(qwertyKeyboardId, R.id.mode_url, true);
                break;
            case 5:
                newKeyboardId = new KeyboardId(qwertyKeyboardId, R.id.mode_email, true);
                break;
            case 6:
                newKeyboardId = new KeyboardId(qwertyKeyboardId, R.id.mode_im, true);
                break;
            }
        }

        LatinKeyboard keyboard = getKeyboard(newKeyboardId);
        // The phone mode also hands the keyboard to the view's phone slot and turns off previews,
        // undoing the enable above.
        if (mode == 3) {
            keyboardView.setPhoneKeyboard(keyboard);
            keyboardView.setPreviewEnabled(false);
        }

        currentKeyboardId = newKeyboardId;

        Resources res = this.latinIme.getResources();
        // keyboardState holds the editor's imeOptions (passed as shifted); they drive the enter key's look.
        // It is set before the view takes the keyboard, which copies the key's look to draw it.
        keyboard.updateEnterKey(res, keyboardState);
        this.keyboardView.setKeyboard(keyboard);
        // Every load starts unshifted; the next call reapplies the keyboard's own current
        // shift-lock state.
        keyboard.setShifted(false);
        keyboard.setShiftLocked(keyboard.isShiftLocked());
    }

    /**
     * Builds a keyboard on the first request for an id, using the static resource lookup for
     * static layouts and the service's layout lookup for others, both with the id's mode. Ids
     * flagged with locked shift get their shift key updated once, before caching.
     */
    private LatinKeyboard getKeyboard(KeyboardId id) {
        if (!this.keyboardCache.containsKey(id)) {
            LatinKeyboard keyboard;
            int keyboardLayoutXmlId = id.xmlResId;
            if (this.latinIme.isStaticLayout(keyboardLayoutXmlId)) {
                keyboard = this.latinIme.a(LatinIME.getStaticLayoutResId(keyboardLayoutXmlId), id.modeId);
            } else {
                keyboard = this.latinIme.a(this.latinIme.getLayoutResId(keyboardLayoutXmlId), id.modeId);
            }
            if (id.hasLockedShift) {
                keyboard.updateShiftKey();
            }
            this.keyboardCache.put(id, keyboard);
        }
        return (LatinKeyboard) this.keyboardCache.get(id);
    }

    public final int getKeyboardMode() {
        return this.keyboardMode;
    }

    public final void setKeyboardShifted(boolean shifted) {
        if (this.keyboardView != null) {
            this.keyboardView.setShifted(shifted);
        }
    }

    public final void setShiftLocked(boolean shiftLocked) {
        if (this.keyboardView != null) {
            this.keyboardView.setShiftLocked(shiftLocked);
        }
    }

    final boolean isSymbolsMode() {
        return this.symbolsMode;
    }

    /**
     * True only for the four letter modes; symbol and phone ids carry mode 0, so they are
     * excluded.
     */
    final boolean isAlphabetMode() {
        return currentKeyboardId != null
                && (currentKeyboardId.modeId == R.id.mode_normal
                        || currentKeyboardId.modeId == R.id.mode_url || currentKeyboardId.modeId == R.id.mode_email || currentKeyboardId.modeId == R.id.mode_im);
    }

    final boolean isPhoneKeyboard() {
        return this.keyboardMode == 3;
    }

    /**
     * Acts only outside letter modes. From shifted symbols it goes back to plain symbols and
     * clears shift. From any other non-letter keyboard, including phone, it goes to shifted
     * symbols with shift locked.
     */
    final void toggleSymbolsShift() {
        if (!isAlphabetMode()) {
            LatinKeyboard keyboard = null;
            Resources res = null;
            if (!this.currentKeyboardId.isSameKeyboard(this.symbolsKeyboardId)
                    && this.currentKeyboardId.isSameKeyboard(this.symbolsShiftKeyboardId)) {
                keyboard = getKeyboard(this.symbolsKeyboardId);
                currentKeyboardId = this.symbolsKeyboardId;
                res = this.latinIme.getResources();
                keyboard.updateEnterKey(res, this.keyboardState);
                this.keyboardView.setKeyboard(keyboard);
                keyboard.updateShiftKey();
                keyboard.setShifted(false);
            } else {
                keyboard = getKeyboard(this.symbolsShiftKeyboardId);
                currentKeyboardId = this.symbolsShiftKeyboardId;
                res = this.latinIme.getResources();
                keyboard.updateEnterKey(res, this.keyboardState);
                this.keyboardView.setKeyboard(keyboard);
                keyboard.updateShiftKey();
                keyboard.setShiftLocked(true);
            }
        }
    }

    final void toggleSymbolsMode() {
        // Switches between symbols and the mode's own layout while keeping the mode and state;
        // mode 2 shows symbols either way.
        loadKeyboard(this.keyboardMode, this.keyboardState, !this.symbolsMode);
    }

    /**
     * Reports the custom view's active pointer count, or 1 for any other view.
     */
    public final int getCustomViewState() {
        return this.keyboardView instanceof CustomLatinKeyboardView
                ? ((CustomLatinKeyboardView) this.keyboardView).getActivePointerCount() : 1;
    }

    /**
     * This method and isKeyboardBusy report false when the view is not the custom subclass.
     */
    public final boolean isKeyboardPressed() {
        return this.keyboardView instanceof CustomLatinKeyboardView
                ? ((CustomLatinKeyboardView) this.keyboardView).isPressed() : false;
    }

    public final boolean isKeyboardBusy() {
        return this.keyboardView instanceof CustomLatinKeyboardView
                ? ((CustomLatinKeyboardView) this.keyboardView).isPointerRepeating() : false;
    }

}
