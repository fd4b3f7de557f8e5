package com.android.inputmethod.latin;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * Keyboard view of the input method: the platform view plus the caps lock state and the phone
 * keyboard that the keyboard switcher hands it.
 */
public class LatinKeyboardView extends KeyboardView {
    private Keyboard phoneKeyboard;

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPhoneKeyboard(Keyboard keyboard) {
        this.phoneKeyboard = keyboard;
    }

    public void setShiftLocked(boolean shiftLocked) {
        Keyboard keyboard = getKeyboard();
        if (keyboard instanceof LatinKeyboard) {
            ((LatinKeyboard) keyboard).setShiftLocked(shiftLocked);
            invalidateAllKeys();
        }
    }

    @Override
    public OnKeyboardActionListener getOnKeyboardActionListener() {
        return super.getOnKeyboardActionListener();
    }
}
