/*
 * Forwards press, release, text and word events to the view's own keyboard action listener, and
 * dismisses the view's popup after text or a word is sent. Swipes and cancel are ignored, and
 * onKey throws UnsupportedOperationException.
 */
package com.mellaria.android.apps.keyboard;

final class ViewActionForwarder implements KeyActionListener {
    final CustomLatinKeyboardView view;
    
    ViewActionForwarder(CustomLatinKeyboardView view) {
        this.view = view;
    }
    
    @Override
    public final void onPress(int primaryCode) {
        // The view's listener is fetched on each event with no null check, so it must be set
        // before events arrive.
        view.getOnKeyboardActionListener().onPress(primaryCode);
    }
    
    @Override
    public final void onRelease(int primaryCode) {
        view.getOnKeyboardActionListener().onRelease(primaryCode);
    }
    
    @Override
    public final void onText(CharSequence text) {
        view.getOnKeyboardActionListener().onText(text);
        view.dismissPopup();
    }
    
    @Override
    public final void onKey(final int primaryCode, final int[] keyCodes) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final void swipeDown() {
        // Do nothing.
    }
    
    @Override
    public final void swipeLeft() {
        // Do nothing.
    }
    
    @Override
    public final void swipeRight() {
        // Do nothing.
    }
    
    @Override
    public final void swipeUp() {
        // Do nothing.
    }
    
    /**
     * The listener is cast without a check, so it must implement KeyActionListener once words can
     * arrive.
     */
    @Override
    public final void onWord(final int wordCount,
            final com.android.inputmethod.latin.ComposingWord word) {
        ((KeyActionListener) view.getOnKeyboardActionListener()).onWord(wordCount, word);
        view.dismissPopup();
    }
    
    @Override
    public final void onCancel() {
        // Do nothing.
    }
}
