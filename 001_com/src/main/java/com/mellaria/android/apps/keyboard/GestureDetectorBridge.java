/*
 * Lets swipe gestures through only when the view has no swipe tracer, it is not tracing, or its
 * trace has finished; vertical swipes follow exactly the same rule as horizontal ones.
 */
package com.mellaria.android.apps.keyboard;

final class GestureDetectorBridge extends SwipeGestureListener {
    final CustomLatinKeyboardView view;
    
    GestureDetectorBridge(final CustomLatinKeyboardView view,
            final KeyboardInputMethodService service) {
        super(service);
        this.view = view;
    }
    
    @Override
    public final boolean canSwipeHorizontally() {
        return view.swipeGesture == null ||
            !view.swipeGesture.isTracing() ||
            view.swipeGesture.isFinished();
    }
    
    @Override
    public final boolean canSwipeVertically() {
        return canSwipeHorizontally();
    }
}
