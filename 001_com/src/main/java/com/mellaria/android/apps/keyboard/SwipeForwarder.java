/*
 * Passes swipes, text, press and release events on to the view's actionListener when one is set,
 * and word events only when that listener also implements KeyActionListener. onKey throws
 * UnsupportedOperationException, so key events must not reach this listener, and onCancel does
 * nothing.
 */
package com.mellaria.android.apps.keyboard;

final class SwipeForwarder implements KeyActionListener {
    final CustomLatinKeyboardView view;
    
    SwipeForwarder(CustomLatinKeyboardView view) {
        this.view = view;
    }
    
    @Override
    public final void swipeUp() {
        // The listener is read at each call, so setting or clearing it takes effect on the next
        // event.
        if (view.actionListener != null) {
            view.actionListener.swipeUp();
        }
    }
    
    @Override
    public final void swipeRight() {
        if (view.actionListener != null) {
            view.actionListener.swipeRight();
        }
    }
    
    @Override
    public final void swipeLeft() {
        if (view.actionListener != null) {
            view.actionListener.swipeLeft();
        }
    }
    
    @Override
    public final void swipeDown() {
        if (view.actionListener != null) {
            view.actionListener.swipeDown();
        }
    }
    
    @Override
    public final void onText(CharSequence text) {
        if (view.actionListener != null) {
            view.actionListener.onText(text);
        }
    }
    
    @Override
    public final void onRelease(int primaryCode) {
        if (view.actionListener != null) {
            view.actionListener.onRelease(primaryCode);
        }
    }
    
    @Override
    public final void onPress(int primaryCode) {
        if (view.actionListener != null) {
            view.actionListener.onPress(primaryCode);
        }
    }
    
    @Override
    public final void onKey(final int primaryCode, final int[] keyCodes) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final void onCancel() {
        // Do nothing.
    }
    
    @Override
    public final void onWord(final int wordCount,
            final com.android.inputmethod.latin.ComposingWord word) {
        // A null listener fails instanceof as well, so this one check also covers the
        // missing-listener case.
        if (view.actionListener instanceof KeyActionListener) {
            ((KeyActionListener)view.actionListener).onWord(wordCount, word);
        }
    }
}
